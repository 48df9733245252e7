/*
 * Exercises Facade's timed schedules and notifications. These run on java.util.Timer threads
 * rather than the main looper, so the tests wait with latches, sleeps and polling.
 * clearAllSchedule runs after each test, so no timer carries over into the next.
 */
package com.pelbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class ScheduleTest extends PluginTestBase {

	@After
	public void clear() {
		facade.clearAllSchedule();
	}

	@Test
	public void delayedAtAndRepeatingSchedulesFire() throws Exception {
		CountDownLatch once = new CountDownLatch(1);
		CountDownLatch at = new CountDownLatch(1);
		CountDownLatch repeats = new CountDownLatch(3);
		// A period of 0 fires once, while a period of 30 repeats, which the latch of 3 needs.
		// scheduleAt with zeros still fires within the wait.
		facade.scheduleDelay("once", 20, 0, context -> once.countDown());
		facade.scheduleAt("at", 0, 0, context -> at.countDown());
		facade.scheduleDelay("repeat", 20, 30, context -> repeats.countDown());
		assertTrue(once.await(5, TimeUnit.SECONDS));
		assertTrue(at.await(5, TimeUnit.SECONDS));
		assertTrue(repeats.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void cancelledAndClearedSchedulesNeverFire() throws Exception {
		CountDownLatch fired = new CountDownLatch(1);
		facade.scheduleDelay("a", 300, 0, context -> fired.countDown());
		facade.scheduleDelay("b", 300, 1000, context -> fired.countDown());
		// cancelSchedule returns true even for an id that was never scheduled. Waiting 700 ms,
		// well past the 300 ms delays, shows that neither cancelled task ran.
		assertTrue(facade.cancelSchedule("a"));
		assertTrue(facade.cancelSchedule("never scheduled"));
		facade.clearAllSchedule();
		assertFalse(fired.await(700, TimeUnit.MILLISECONDS));
	}

	@Test
	public void aRescheduledIdRunsOnceAndAOneShotTimerEnds() throws Exception {
		AtomicInteger runs = new AtomicInteger();
		// Scheduling the same id again must leave only the 100 ms one-shot, which runs exactly
		// once in 500 ms. The returned Timer has ended after that one-shot, so Timer.schedule
		// throws IllegalStateException.
		facade.scheduleDelay("same", 0, 20, context -> { });
		Timer timer = facade.setScheduleDelay(activity, "same", 100, 0, context -> runs.incrementAndGet());
		Thread.sleep(500);
		assertEquals(1, runs.get());
		assertThrows(IllegalStateException.class, () -> timer.schedule(new AtScheduleTask(facade, activity, "none"), 0));
	}

	@Test
	public void cicleTimeMovesAFutureTargetBackAndAPastOneForward() {
		// The target is shifted by whole periods into the next period after now. For example,
		// now+25000 less two periods of 10000 gives now+5000, and now-25000 plus three periods
		// gives now+5000.
		long now = System.currentTimeMillis();
		assertEquals(now + 5000, Facade.getCycleTime(now + 25000, 10000));
		assertEquals(now + 5000, Facade.getCycleTime(now + 5000, 10000));
		assertEquals(now + 5000, Facade.getCycleTime(now - 25000, 10000));
	}

	private Notification awaitNotification(NotificationManager nm, String title) throws Exception {
		// Polls up to 100 times, 50 ms apart, for a single notification with the given title.
		for (int i = 0; i < 100; i++) {
			List<Notification> all = shadowOf(nm).getAllNotifications();
			if (all.size() == 1 && title.equals(all.get(0).extras.getString(Notification.EXTRA_TITLE))) {
				return all.get(0);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no notification " + title);
	}

	@Test
	public void scheduledNotificationsArePosted() throws Exception {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		facade.scheduleNotifDelay("n1", 10, "Come back", "Your energy is full", "Tip");
		Notification notif = awaitNotification(nm, "Come back");
		assertEquals("Your energy is full", notif.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Tip", notif.tickerText.toString());

		// awaitNotification needs exactly one posted notification, so this one must take the place
		// of the first rather than add to it.
		facade.scheduleNotifAt("n2", 0, 0, "Daily gift", "Open it", "Tip", "");
		awaitNotification(nm, "Daily gift");
	}
}
