package wk.server.servlet;

/**
 * 配置界面
 */
public interface Config {
}
