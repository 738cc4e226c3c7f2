/*
 * Drives the quiz app's screens under Robolectric, from splash to saved results, and checks views,
 * started intents and database rows. The helpers idle the main looper after clicks and poll for
 * the next started intent, because screens move on through posted or background work. Each
 * assertStarted takes one intent off the application's queue, so the calls must follow the order
 * in which screens are launched. The question array lives on the application object, which the
 * quiz and review screens read. Tests seed it with QUESTIONS or fetch it from the local
 * QuestionService through an HTTP proxy setting.
 */
package com.dallavio.light.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dallavio.light.R;
import com.dallavio.light.app.DilshyaApplication;
import com.dallavio.light.helpers.DataBaseHelper;
import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import questionservice.QuestionService;

@RunWith(RobolectricTestRunner.class)
public class QuizAppTest {
	// Q1 has five answers, the fourth correct, and an explanation; Q2 has two, the second correct, and none.
	static final String QUESTIONS = "[{name:Q1,answer_reason:Because,answers:[{name:A,is_correct:0},{name:B,is_correct:0},"
			+ "{name:C,is_correct:0},{name:D,is_correct:1},{name:E,is_correct:0}]},"
			+ "{name:Q2,answer_reason:'',answers:[{name:Yes,is_correct:0},{name:No,is_correct:1}]}]";
	
	/**
	 * Waits up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds, for
	 * an activity start, and returns null on timeout. getNextStartedActivity removes the intent it
	 * returns, so repeated calls see successive starts.
	 */
	static Intent nextStarted() throws InterruptedException {
		for(int i=0; i<100; i++){
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if(intent != null)
				return intent;
			Thread.sleep(50);
		}
		return null;
	}
	
	/**
	 * Takes the next started intent and checks its target class by name. The intent is returned so
	 * callers can check its extras or build the started screen from it.
	 */
	static Intent assertStarted(Class<? extends Activity> screen) throws InterruptedException {
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}
	
	/**
	 * RoboMenu is Robolectric's in-memory menu. The activity inflates into it and then receives
	 * the item found by id, as if it were tapped.
	 */
	static void selectMenuItem(Activity activity, int id) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(id));
	}
	
	/**
	 * The cast holds only while the test application is DilshyaApplication, which holds the shared
	 * question array.
	 */
	static DilshyaApplication app() {
		return (DilshyaApplication) RuntimeEnvironment.getApplication();
	}
	
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	/**
	 * Idling after the click runs anything the handler posted to the main thread before the test
	 * asserts.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/**
	 * Clicks the given button, such as AlertDialog.BUTTON_POSITIVE, on the most recently shown
	 * dialog.
	 */
	static void answerDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void splashShowsTheLogoThenOpensTheDashboard() throws Exception {
		ActivitySplashScreen splash = Robolectric.setupActivity(ActivitySplashScreen.class);
		assertNotNull(((ImageView) splash.findViewById(R.id.activity_splash_screen_image)).getDrawable());
		// The splash moves on later, so this relies on the polling in nextStarted. The splash must
		// also finish itself, so that back does not return to it.
		assertStarted(ActivityDashboard.class);
		assertTrue(splash.isFinishing());
	}
	
	@Test
	public void dashboardOpensEachScreenShowsAboutAndExits() throws Exception {
		ActivityDashboard dashboard = Robolectric.setupActivity(ActivityDashboard.class);
		// Each click is followed by its own assertStarted, which consumes that click's intent
		// before the next click.
		click(dashboard, R.id.activity_dashboard_start_quiz_button);
		assertStarted(ActivitySelectQuestion.class);
		click(dashboard, R.id.activity_dashboard_results_button);
		assertStarted(ActivityViewResults.class);
		click(dashboard, R.id.activity_dashboard_help_about_button);
		// The about button starts no activity. It shows a dialog, which is read back as the latest
		// one.
		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(dashboard.getString(R.string.activity_about_message), shadowOf(about).getMessage());
		assertEquals("OK", about.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		selectMenuItem(dashboard, R.id.menu_dashboard_exit);
		assertTrue(dashboard.isFinishing());
	}
	
	@Test
	public void selectingALengthStartsThatQuizAndBackReturns() throws Exception {
		ActivitySelectQuestion select = Robolectric.setupActivity(ActivitySelectQuestion.class);
		// The 50 button must pass 50 under the noOfQuestions extra, the same key the download test
		// gives ActivityStartQuiz.
		click(select, R.id.activity_selectquestion_button_50);
		Intent start = assertStarted(ActivityStartQuiz.class);
		assertEquals(50, start.getIntExtra("noOfQuestions", 0));
		// Back here starts the dashboard explicitly as well as finishing.
		select.onBackPressed();
		assertStarted(ActivityDashboard.class);
		assertTrue(select.isFinishing());
	}
	
	static ActivityStartQuiz download(int proxyPort) throws Exception {
		// Plain HTTP from the app goes through this proxy, so its request for the service host
		// reaches the local QuestionService, whose handler matches the /services/android path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxyPort));
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStartQuiz.class).putExtra("noOfQuestions", 3);
			ActivityStartQuiz start = Robolectric.buildActivity(ActivityStartQuiz.class, intent).setup().get();
			// Waits up to about five seconds for the download to set the application's question
			// array, which stays null until then.
			for(int i=0; i<100 && app().getQuestionsJsonArray() == null; i++){
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			return start;
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
	
	@Test
	public void downloadsTheQuestionsFromTheServiceAndContinuesToTheQuiz() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from the server's address.
		HttpServer service = QuestionService.start(0);
		ActivityStartQuiz start;
		try {
			start = download(service.getAddress().getPort());
		} finally {
			// Stopping the server right after the download is enough, because the questions are
			// held in the application by then.
			service.stop(0);
		}
		// The service sends min(limit, bank size) lines, so 3 here needs a bank of at least three.
		assertEquals(3, app().getQuestionsJsonArray().length());
		assertEquals("You have selected 3 questions quiz. Press continue..", text(start, R.id.activity_start_quiz_textview_numberOfQuestions));
		click(start, R.id.activity_start_quiz_button_continue);
		// The quiz screen is built from the captured intent, because Robolectric records started
		// activities but does not launch them.
		ActivityDoQuiz quiz = Robolectric.buildActivity(ActivityDoQuiz.class, assertStarted(ActivityDoQuiz.class)).setup().get();
		// The first question shown is the first line of the service's bank.
		assertEquals("What is the capital of Australia?", text(quiz, R.id.activity_do_quiz_textview_question));
	}
	
	@Test
	public void aServiceThatDoesNotAnswerGivesNoQuestions() throws Exception {
		HttpServer closed = QuestionService.start(0);
		// Starting a server and stopping it at once leaves a loopback port with nothing listening,
		// so the app's connection fails.
		closed.stop(0);
		download(closed.getAddress().getPort());
		// A failed download must still leave an empty array, not null. The non-null value is also
		// what ends the wait in download early.
		assertEquals(0, app().getQuestionsJsonArray().length());
	}
	
	@Test
	public void takingTheQuizRecordsEachChoiceAndEndsAfterTheLastQuestion() throws Exception {
		// ReflectionHelpers clears the private field by its name, so renaming questionsJsonArray
		// breaks this step only when it runs.
		app().setQuestionsJsonArray(new JSONArray(QUESTIONS));
		// The process is killed in the background: the restored quiz reads the questions saved at the download
		ReflectionHelpers.setField(app(), "questionsJsonArray", null);
		ActivityDoQuiz quiz = Robolectric.setupActivity(ActivityDoQuiz.class);
		RadioButton first = quiz.findViewById(R.id.activity_do_quiz_radio_answer1);
		RadioButton third = quiz.findViewById(R.id.activity_do_quiz_radio_answer3);
		RadioButton fifth = quiz.findViewById(R.id.activity_do_quiz_radio_answer5);
		assertEquals("Q1", text(quiz, R.id.activity_do_quiz_textview_question));
		// The first answer starts checked, and all five answer buttons show for Q1's five answers.
		assertTrue(first.isChecked());
		assertEquals(View.VISIBLE, fifth.getVisibility());
		((RadioButton) quiz.findViewById(R.id.activity_do_quiz_radio_answer4)).setChecked(true);
		click(quiz, R.id.activity_do_quiz_button_next);
		
		assertEquals("Question 2", text(quiz, R.id.activity_do_quiz_textview_questionNumber));
		assertEquals("No", text(quiz, R.id.activity_do_quiz_radio_answer2));
		// Q2 has two answers, so the third to fifth buttons are hidden. The choice resets to the
		// first answer, Yes, which is left as it is.
		assertEquals(View.GONE, third.getVisibility());
		assertTrue(first.isChecked());
		// On the last question the next button reads End Quiz and leads to the end screen instead.
		assertEquals("End Quiz", text(quiz, R.id.activity_do_quiz_button_next));
		click(quiz, R.id.activity_do_quiz_button_next);
		
		Intent end = assertStarted(ActivityEndQuiz.class);
		// Given answers are zero-based indexes per question: D on Q1 is 3 and the untouched Yes on
		// Q2 is 0. The correct answers are D = 3 and No = 1.
		assertArrayEquals(new int[] {3, 0}, end.getIntArrayExtra("givenAnswers"));
		assertArrayEquals(new int[] {3, 1}, end.getIntArrayExtra("correctAnswers"));
	}
	
	@Test
	public void abandoningAsksFirstAndYesGoesToTheDashboard() throws Exception {
		app().setQuestionsJsonArray(new JSONArray(QUESTIONS));
		ActivityDoQuiz quiz = Robolectric.setupActivity(ActivityDoQuiz.class);
		quiz.onBackPressed();
		// No on the confirmation keeps the quiz running.
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(quiz.isFinishing());
		// The abandon menu item asks in the same way, and Yes leaves for the dashboard.
		selectMenuItem(quiz, R.id.menu_dashboard_abandon);
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertStarted(ActivityDashboard.class);
		assertTrue(quiz.isFinishing());
	}
	
	/**
	 * Same extras as the quiz walk above produces: Q1 right (3 against 3) and Q2 wrong (0 against
	 * 1), so one of two is correct.
	 */
	static Intent answers(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("givenAnswers", new int[] {3, 0}).putExtra("correctAnswers", new int[] {3, 1});
	}
	
	@Test
	public void endOfQuizShowsAndSavesTheMarks() throws Exception {
		ActivityEndQuiz end = Robolectric.buildActivity(ActivityEndQuiz.class, answers(ActivityEndQuiz.class)).setup().get();
		// One right out of two gives 50%.
		assertEquals("Your Marks 50%", text(end, R.id.activity_end_quiz_textview_results));
		// Setting up the end screen has already saved its row. A new results screen therefore
		// lists it first, headed by today's date in d, MMM yyyy form.
		ListView results = Robolectric.setupActivity(ActivityViewResults.class).findViewById(R.id.activity_view_results_listview_results);
		String today = new SimpleDateFormat("d, MMM yyyy").format(new Date());
		assertEquals(today + " | Questions: 2 | Marks: 50%", results.getItemAtPosition(0));
		click(end, R.id.activity_end_quiz_button_view_answers);
		Intent view = assertStarted(ActivityViewAnswers.class);
		// The marks are passed on as the average extra, 50 here.
		assertEquals(50, view.getIntExtra("average", 0));
		click(end, R.id.activity_end_quiz_button_end);
		assertStarted(ActivityDashboard.class);
		assertTrue(end.isFinishing());
	}
	
	static int shownImage(Activity activity) {
		// getCreatedFromResId gives the drawable resource the image was loaded from, so it can be
		// compared with R.drawable.tick or R.drawable.wrong.
		return shadowOf(((ImageView) activity.findViewById(R.id.activity_view_image_view_right_wrong)).getDrawable()).getCreatedFromResId();
	}
	
	@Test
	public void reviewShowsEachQuestionWithItsAnswersAndMovesWithinTheEnds() throws Exception {
		app().setQuestionsJsonArray(new JSONArray(QUESTIONS));
		ActivityViewAnswers view = Robolectric.buildActivity(ActivityViewAnswers.class, answers(ActivityViewAnswers.class).putExtra("average", 50)).setup().get();
		View explanation = view.findViewById(R.id.activity_view_answers_textview_explenation);
		View next = view.findViewById(R.id.activity_view_answers_button_next);
		View previous = view.findViewById(R.id.activity_view_answers_button_previous);
		// On Q1 the given 3 equals the correct 3. Both lines read D, the explanation shows and the
		// tick is drawn, while previous is hidden on the first question.
		assertEquals("Your Marks: 50%", text(view, R.id.activity_view_answers_textview_score));
		assertEquals("Q1", text(view, R.id.activity_view_answers_textview_question));
		assertEquals("Correct Answer: D", text(view, R.id.activity_view_answers_textview_correct_answer));
		assertEquals("Your Answer: D", text(view, R.id.activity_view_answers_textview_your_answer));
		assertEquals("Because", text(view, R.id.activity_view_answers_textview_explenation));
		assertEquals(R.drawable.tick, shownImage(view));
		assertEquals(View.GONE, previous.getVisibility());
		click(view, R.id.activity_view_answers_button_next);
		
		assertEquals("Question 2", text(view, R.id.activity_view_answers_textview_questionNumber));
		assertEquals("Correct Answer: No", text(view, R.id.activity_view_answers_textview_correct_answer));
		// On Q2 the given 0 is Yes and the correct 1 is No, so the wrong image is drawn. The empty
		// answer_reason hides the explanation, and next is hidden on the last question.
		assertEquals("Your Answer: Yes", text(view, R.id.activity_view_answers_textview_your_answer));
		assertEquals(View.GONE, explanation.getVisibility());
		assertEquals(R.drawable.wrong, shownImage(view));
		assertEquals(View.GONE, next.getVisibility());
		assertEquals(View.VISIBLE, previous.getVisibility());
		click(view, R.id.activity_view_answers_button_previous);
		
		assertEquals("Q1", text(view, R.id.activity_view_answers_textview_question));
		// Going back to Q1 shows its explanation again, so visibility is set on each move, not
		// only once.
		assertEquals(View.VISIBLE, explanation.getVisibility());
		click(view, R.id.activity_view_answers_button_new);
		// New quiz asks for confirmation first. Yes returns to the dashboard and finishes the
		// review.
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertStarted(ActivityDashboard.class);
		assertTrue(view.isFinishing());
	}
	
	@Test
	public void reviewMenuBackLeavesTheReview() {
		// This test only needs the review to open, and an empty array with average 0 is enough for
		// that.
		app().setQuestionsJsonArray(new JSONArray());
		ActivityViewAnswers view = Robolectric.buildActivity(ActivityViewAnswers.class, answers(ActivityViewAnswers.class).putExtra("average", 0)).setup().get();
		selectMenuItem(view, R.id.menu_view_answers_back);
		assertTrue(view.isFinishing());
	}
	
	@Test
	public void resultsListTheNewestFifteenFirst() throws Exception {
		SQLiteDatabase db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Sixteen rows, day 1 to day 16, each with 10 questions and marks equal to i. The marks
		// column is shown as a percentage just as it is stored.
		for(int i=1; i<=16; i++){
			ContentValues row = new ContentValues();
			row.put("created", "day " + i);
			row.put("questions", 10);
			row.put("marks", i);
			db.insert("results", null, row);
		}
		db.close();
		ActivityViewResults results = Robolectric.setupActivity(ActivityViewResults.class);
		ListView list = results.findViewById(R.id.activity_view_results_listview_results);
		// Only 15 rows show, newest first: day 16 at position 0 down to day 2 at position 14, so
		// day 1 is left out.
		assertEquals(15, list.getCount());
		assertEquals("day 16 | Questions: 10 | Marks: 16%", list.getItemAtPosition(0));
		assertEquals("day 2 | Questions: 10 | Marks: 2%", list.getItemAtPosition(14));
		// Back from the results starts the dashboard.
		results.onBackPressed();
		assertStarted(ActivityDashboard.class);
	}
	
	@Test
	public void resultsAreEmptyWhenNoneAreSaved() {
		// With no rows saved, the list is empty rather than failing.
		ListView list = Robolectric.setupActivity(ActivityViewResults.class).findViewById(R.id.activity_view_results_listview_results);
		assertEquals(0, list.getCount());
	}
}
