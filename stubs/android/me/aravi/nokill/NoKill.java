// Stand-in for the aravi NoKill library, which no registry serves: init installs the handler it is
// given as the default uncaught-exception handler for every thread.
package me.aravi.nokill;

public class NoKill {
    public void init(Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
