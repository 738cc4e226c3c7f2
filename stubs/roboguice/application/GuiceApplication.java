// Stand-in for RoboGuice 1.0's GuiceApplication, which no registry serves: RoboGuice 1.1's RoboApplication does its work.
package roboguice.application;

public class GuiceApplication extends RoboApplication{
}
