/*
 * Static helpers that read files by path: existence and modification checks, a raw stream, the
 * whole content as bytes, or that content GZIP-compressed. Failures come back as return values
 * rather than exceptions: null for missing files or read errors, and -1 for an unknown length,
 * with the stack trace printed.
 */
package wk.server.file;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

/**
 * 文件管理类，具备读txt,img,gif等
 */

public class FileManager {
	private static Logger logger = Logger.getLogger(FileManager.class);

	/**
	 * 获取文件的最后修改时间，
	 */

	public static long getFileLastModified(String filepath) {

		File file = new File(filepath);
		// File.lastModified yields 0 when the file is missing or cannot be read.
		return file.lastModified();

	}

	/**
	 * 判断文件是否存在
	 */
	public static boolean fileExists(String filepath) {
		return new File(filepath).exists();
	}

	/**
	 * 获取文份文件的inputstream
	 */
	public static InputStream getFileIputStream(String filepath) {
		try {
			// The caller owns the returned stream and must close it; null means the file could not
			// be opened.
			return new FileInputStream(new File(filepath));
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * 读取文件到字节数组里面
	 */

	public static byte[] readFile(String filepath) {

		File file = new File(filepath);
		if (!file.exists()) {
			return null;
		}
		try {

			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int readLen = 0;
			byte[] temp = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1 at the end of the file, so files of
			// any size are collected.
			while ((readLen = fis.read(temp)) != -1) {
				baos.write(temp, 0, readLen);
			}

			fis.close();
			baos.close();
			return baos.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();

		}

		return null;

	}

	/**
	 * 读取文件
	 * <p>
	 * 文件压缩成字节数组
	 * </p>
	 */
	public static byte[] readCompressedFile(String filepath) {
		File file = new File(filepath);
		if (!file.exists()) {
			return null;
		}

		ByteBuffer buffer = null;
		try {
			FileInputStream fis = new FileInputStream(file);

			// The buffer is sized from available(). array() below returns the whole backing array
			// regardless of position, so the data compressed is exactly that capacity.
			buffer = ByteBuffer.allocate(fis.available());
			BufferedInputStream bis = new BufferedInputStream(fis);
			int readLen = 0;
			byte[] temp = new byte[1024];
			while ((readLen = bis.read(temp)) != -1) {
				buffer.put(temp, 0, readLen);
			}

			fis.close();
			bis.close();
			buffer.flip();

			return compressDataByGZIP(buffer.array());

		} catch (Exception e) {
			e.printStackTrace();

		}

		return null;
	}

	private static byte[] compressDataByGZIP(byte[] data) {
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();

			GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bos);
			gzipOutputStream.write(data);
			// Closing the GZIP stream flushes the remaining deflated data and the trailer into
			// bos, so it must happen before toByteArray.
			gzipOutputStream.close();
			return bos.toByteArray();
		}

		catch (Exception e) {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e2) {
					e.printStackTrace();
				}
			}

			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 获取文件的字节长度
	 */
	public static int getFileContentLength(String filepath) {

		try {
			FileInputStream fileInputStream = new FileInputStream(filepath);
			// available() serves as the length; on any error the method returns -1.
			int length = fileInputStream.available();
			fileInputStream.close();

			return length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

}
