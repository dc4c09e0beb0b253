package me.jay.superleashes;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The adapters of 1.21.5 on, on servers with those internals. */
class ModernAdaptersTest extends AdapterJobs {

	@ParameterizedTest
	@CsvSource({"v1_21_R4, v1_21_R4", "v1_21_R5, v1_21_R5", "1.21.5, v3_paper", "1.21.8, v4_paper"})
	void adapterPickedForTheServerLeashes(String version, String adapter) throws Exception {
		check(version, adapter);
	}
}
