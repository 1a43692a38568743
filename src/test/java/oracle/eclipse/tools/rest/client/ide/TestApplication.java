/*
 * The workbench advisor queues runTests with asyncExec from postStartup, so the tests run once the
 * workbench is up. runTests stores the failure count in the failed field and then schedules
 * saveAndClose. Closing the workbench makes createAndRunWorkbench return, after which start turns
 * failed into the exit code. Test classes are loaded through the host bundle's class loader, which
 * also sees the fragment's classes.
 */
package oracle.eclipse.tools.rest.client.ide;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.osgi.framework.Bundle;

/**
 * Application oracle.eclipse.tools.rest.client.ide.tests.app: starts a workbench and, once it is up,
 * runs every *Test class of the test fragment with JUnit 4 on the UI thread (system property
 * tests.filter keeps the classes whose name contains it), prints "N passed, N failed" and exits 0
 * when nothing failed, else 1.
 */
public class TestApplication implements IApplication {
  /**
   * Starts at -1, so a run that never reaches runTests, or breaks before counting, still exits
   * with 1.
   */
  private int failed = -1;

  @Override
  public Object start(IApplicationContext context) throws Exception {
    Display display = PlatformUI.createDisplay();
    try {
      PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
        @Override
        public String getInitialWindowPerspectiveId() {
          return "org.eclipse.ui.resourcePerspective";
        }

        @Override
        public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer c) {
          return new WorkbenchWindowAdvisor(c);
        }

        @Override
        public void postStartup() {
          display.asyncExec(TestApplication.this::runTests);
        }
      });
    } finally {
      display.dispose();
    }
    // Only zero failures gives EXIT_OK; for example 3 failures gives 1, and -1 from an exception
    // also gives 1.
    return failed == 0 ? EXIT_OK : Integer.valueOf(1);
  }

  private void runTests() {
    try {
      Bundle fragment = Platform.getBundle(Activator.PLUGIN_ID + ".tests");
      Bundle host = Platform.getBundle(Activator.PLUGIN_ID);
      String filter = System.getProperty("tests.filter", "");
      List<String> names = new ArrayList<>();
      // Recursive search for entries ending in Test.class; findEntries can return null, which the
      // loop condition allows for.
      Enumeration<URL> e = fragment.findEntries("/", "*Test.class", true);
      while (e != null && e.hasMoreElements()) {
        String path = e.nextElement().getPath();
        // Strips the leading slash and the .class suffix and turns slashes into dots:
        // /a/b/FooTest.class becomes a.b.FooTest.
        String name = path.substring(1, path.length() - ".class".length()).replace('/', '.');
        // Nested classes are skipped; the default empty filter is contained in every name, so it
        // keeps them all.
        if (!name.contains("$") && name.contains(filter))
          names.add(name);
      }
      // Sorted by name, giving a fixed run order.
      names.sort(null);
      List<Class<?>> classes = new ArrayList<>();
      for (String name : names)
        classes.add(host.loadClass(name));
      JUnitCore junit = new JUnitCore();
      junit.addListener(new TextListener(System.out));
      Result result = junit.run(classes.toArray(new Class<?>[0]));
      failed = result.getFailureCount();
      System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed");
    } catch (Throwable t) {
      t.printStackTrace();
      // Any error while finding, loading or running the classes counts as failure, so the exit
      // code is 1.
      failed = -1;
    } finally {
      // a short delay lets the UI thread serve the syncExec calls queued while the tests ran
      Display.getCurrent().timerExec(500, this::saveAndClose);
    }
  }

  private void saveAndClose() {
    try {
      ResourcesPlugin.getWorkspace().save(true, null);
    } catch (CoreException e) {
      e.printStackTrace();
      // A failed workspace save also makes the run exit with 1.
      failed = -1;
    }
    PlatformUI.getWorkbench().close();
  }

  @Override
  public void stop() {
  }
}
