package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nornerex.framework.core.snowflake.SnowflakeSequence;

import org.junit.Test;

/**
 * Snowflake ids rise, and a clock that moves back or an instance id past 8 bits is refused.
 */
public class SnowflakeSequenceTest {

	@Test
	public void idsRiseAndAClockMovingBackThrows() {
		SnowflakeSequence sequence = new SnowflakeSequence(1);
		long first = sequence.nextId();
		assertTrue(sequence.nextId() > first);

		long later = System.currentTimeMillis() + 1000;
		long id = sequence.fromTimeStamp(later);
		assertEquals("the same millisecond counts up", id + 1, sequence.fromTimeStamp(later));
		try {
			sequence.fromTimeStamp(later - 1);
			fail("a clock moving back must be refused");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().startsWith("Clock moved backwards"));
		}

		// The instance id from the system property must fit the 8 worker id bits too.
		System.setProperty("InstanceId", "256");
		try {
			new SnowflakeSequence();
			fail("a worker id above 255 must be refused");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().startsWith("worker Id can't be greater than 255"));
		} finally {
			System.clearProperty("InstanceId");
		}
	}
}
