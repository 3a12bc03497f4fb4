// Stand-in for Fabric Loader's test support (see README): starts the mods and the host game once,
// then runs JUnit's discovery and execution with the game's class loader, so test classes use the
// game's classes with the mixins applied.
package stub.loader;

import org.junit.platform.launcher.LauncherInterceptor;

public class TestInterceptor implements LauncherInterceptor {
    private final ClassLoader loader;

    public TestInterceptor() throws ReflectiveOperationException {
        loader = Loader.start();
        Class.forName("stub.game.Host", true, loader).getMethod("start").invoke(null);
    }

    @Override
    public <T> T intercept(Invocation<T> invocation) {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            return invocation.proceed();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    @Override
    public void close() {
    }
}
