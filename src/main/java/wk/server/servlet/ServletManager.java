/*
 * Holds the server's single Application; getApplication returns null until setApplication has been
 * called.
 */
package wk.server.servlet;

/**
 * servlet 管理
 */
public class ServletManager {

    private Application application;

    public void setApplication(Application application) {

        this.application = application;
    }

    public Application getApplication() {

        return this.application;
    }

}
