// Stand-in for RoboGuice 1.0's GuiceActivity, which no registry serves: RoboGuice 1.1's RoboActivity does its work.
package roboguice.activity;

public class GuiceActivity extends RoboActivity{
}
