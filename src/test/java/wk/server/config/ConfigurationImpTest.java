/*
 * Parses configurations from in-memory XML and checks the port, password and username, with the
 * username's surrounding spaces trimmed. A properties block without a port must fall back to the
 * default port. The port getter is static, so each parse sets the value later checks read.
 */
package wk.server.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ConfigurationImpTest {

	private static ConfigurationImp parse(String properties) {
		ConfigurationImp configuration = new ConfigurationImp();
		configuration.parseCfg(new ByteArrayInputStream(
				("<server><properties>" + properties + "</properties></server>").getBytes(StandardCharsets.UTF_8)));
		return configuration;
	}

	@Test
	void readsPortAndLoginAndFallsBackToDefaultPort() {
		ConfigurationImp configuration = parse("<port>9090</port><username> u </username><password>p</password>");
		assertEquals(9090, ConfigurationImp.getPort());
		assertEquals("u", configuration.getUsername());
		assertEquals("p", configuration.getPassword());

		parse("<runner>r</runner>");
		assertEquals(Configuration.SERVER_DEFAULT_PORT, ConfigurationImp.getPort());
	}

}
