package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nornerex.framework.core.snowflake.SnowflakeSequence;

import org.junit.Test;

/**
 * J15: snowflake ids rise, and a clock that moves back is refused.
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
	}
}
