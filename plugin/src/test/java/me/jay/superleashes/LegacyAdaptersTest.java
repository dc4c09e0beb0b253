/*
 * Runs the adapter jobs for the versions whose adapters cover 1.17 to 1.21.4, and checks that a
 * Paper version without an adapter disables the plug-in.
 */
package me.jay.superleashes;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The adapters of 1.17 to 1.21.4, on servers with those internals. */
class LegacyAdaptersTest extends AdapterJobs {

	@ParameterizedTest
	@CsvSource({"v1_17_R1, v1_17_R1", "v1_18_R1, v1_18_R1", "v1_18_R2, v1_18_R2", "v1_19_R1, v1_19_R1", "v1_19_R2, v1_19_R2",
			"v1_19_R3, v1_19_R3", "v1_20_R1, v1_20_R1", "v1_20_R2, v1_20_R2", "v1_20_R3, v1_20_R3", "v1_20_R4, v1_20_R4",
			"v1_21_R1, v1_21_R1", "v1_21_R2, v1_21_R2", "v1_21_R3, v1_21_R3", "1.20.6, v1_paper", "1.21.1, v2_paper"})
	void adapterPickedForTheServerLeashes(String version, String adapter) throws Exception {
		check(version, adapter);
	}

	@Test
	void paperVersionWithoutAdapterDisablesThePlugin() throws Exception {
		// 1.21.3 has no case in the switch of pickNms, so the name becomes unsupported, no adapter
		// loads, and onEnable disables the plug-in before it registers the command.
		SuperLeashes plugin = TestServer.start("1.21.3", folder);
		assertFalse(plugin.isEnabled());
		assertFalse(plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "superleashes"));
	}
}
