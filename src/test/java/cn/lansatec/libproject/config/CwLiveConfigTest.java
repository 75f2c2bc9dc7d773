/*
 * Draws a random step list twenty times and checks its shape each time. It then checks that the
 * shared static action pool still has its first order, so drawing must not shuffle the pool in
 * place.
 */
package cn.lansatec.libproject.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CwLiveConfigTest {

    @Test
    public void randomStepsLeaveTheSharedActionPoolInItsOrder() {
        List<Integer> pool = List.copyOf(CwLiveConfig.COMMON_ACTION_CODES);
        for (int i = 0; i < 20; i++) {
            List<Integer> steps = new CwLiveConfig().actionCount(3).getRandomActionList();
            // Asking for 3 actions yields 4 steps, with step 1 first in every draw.
            assertEquals(4, steps.size());
            assertEquals(1, (int) steps.get(0));
            assertTrue(steps.contains(8) || steps.contains(16));
        }
        assertEquals(pool, CwLiveConfig.COMMON_ACTION_CODES);
    }
}
