/*
 * Runs the real ping command against the loopback address. It checks that every statistic parses
 * to zero or more, and that a bad host, statistic index or count gives -1.
 */
package app.core;

import static org.junit.Assert.*;

import org.junit.Test;

/** Pings 127.0.0.1 only. */
public class PingUtilTest {
    @Test
    public void parsesEachStatisticOfARealPing() {
        assertTrue(PingUtil.pingAverage("127.0.0.1") >= 0);
        for (int statistic = PingUtil.STAT_MIN; statistic <= PingUtil.STAT_MDEV; statistic++) {
            assertTrue(PingUtil.pingStatistic("127.0.0.1", statistic) >= 0);
        }
    }

    @Test
    public void failuresGiveMinusOne() {
        assertEquals("ping -c 1 -w 1 x", PingUtil.buildPingCommand(1, 1, "x"));
        assertEquals(-1, PingUtil.pingAverage(null));
        // An index past the known statistics gives -1.
        assertEquals(-1, PingUtil.pingStatistic("127.0.0.1", 9));
        // ping refuses a count of 0 and prints no statistics.
        assertEquals(-1, PingUtil.pingStatisticWithOptions("127.0.0.1", PingUtil.STAT_AVG, 0, 1));
    }
}
