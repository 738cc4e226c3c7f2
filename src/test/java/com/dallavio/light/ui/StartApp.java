/*
 * Reuses QuizAppTest.nextStarted to take the dashboard intent that the splash starts. It builds
 * the dashboard from that intent, because Robolectric does not launch it, then prints the screen's
 * title and the labels of the three dashboard buttons.
 */
package com.dallavio.light.ui;

import android.app.Activity;
import android.widget.TextView;

import com.dallavio.light.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start (README): runs the launcher activity in Robolectric, waits out the splash, follows it to the dashboard
// and prints what the dashboard shows. Its name keeps it out of the test run.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Robolectric.setupActivity(ActivitySplashScreen.class);
		Activity dashboard = Robolectric.buildActivity(ActivityDashboard.class, QuizAppTest.nextStarted()).setup().get();
		System.out.println(dashboard.getClass().getSimpleName() + ": " + dashboard.getTitle());
		// Prints each label in brackets, one per line, in the order start quiz, results,
		// help/about.
		for(int id : new int[] {R.id.activity_dashboard_start_quiz_button, R.id.activity_dashboard_results_button, R.id.activity_dashboard_help_about_button})
			System.out.println("[" + ((TextView) dashboard.findViewById(id)).getText() + "]");
	}
}
