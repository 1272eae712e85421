package com.tormetra.insurance.mini;

import static org.junit.Assert.assertEquals;

import com.tormetra.insurance.mini.services.RestClient;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.view.JRViewer;
import org.json.JSONObject;
import org.mockito.Mockito;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.windows.WindowManager;

/**
 * Runs the windows as a user does: the policy server stand-in on a free port, clicks on the
 * buttons, answers to the dialogs they open, and the text of the reports they show.
 */
final class TestSupport {

    private static Process server;
    private static NewPolicyTopComponent newPolicy;
    private static Object confirmAnswer;

    static {
        WindowManager windowManager = Mockito.mock(WindowManager.class);
        Mockito.when(windowManager.findTopComponent("NewPolicyTopComponent")).thenAnswer(call -> newPolicy);
        DialogDisplayer displayer = Mockito.mock(DialogDisplayer.class);
        Mockito.when(displayer.notify(Mockito.any(NotifyDescriptor.class))).thenAnswer(call -> confirmAnswer);
        TestLookup.SERVICES.add(windowManager);
        TestLookup.SERVICES.add(displayer);
    }

    private TestSupport() {
    }

    /**
     * Starts stubs/policy_server.py with the sample submissions and points RestClient at it.
     */
    static void startPolicyServer() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/policy_server.py", "--port", String.valueOf(port))
                .redirectOutput(new File("target/policy_server.log")).redirectErrorStream(true).start();
        System.setProperty("insurance.server.url", "http://localhost:" + port);
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("localhost", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("The policy server stand-in did not start");
    }

    static void stopPolicyServer() {
        server.destroy();
    }

    /**
     * The records the server holds now, by id.
     */
    static JSONObject serverRecords() {
        return new JSONObject(RestClient.download_polices("test", "test"));
    }

    /**
     * A New Policy window that the window system finds under its id, as the platform's does.
     */
    static NewPolicyTopComponent newPolicyWindow() {
        newPolicy = new NewPolicyTopComponent();
        return newPolicy;
    }

    /**
     * From now on every confirmation (NotifyDescriptor) is answered with this option.
     */
    static void answerConfirmations(Object option) {
        confirmAnswer = option;
    }

    static void signIn(String user) {
        System.setProperty("cresterp.user", user);
    }

    /**
     * Runs the action on this thread; the first window of that type that shows meanwhile is handed
     * to onShow on another thread, as a user would answer it.
     */
    static <T extends Window> void whileShowing(Class<T> type, Consumer<T> onShow, Runnable action) {
        answer(type::isInstance, window -> onShow.accept(type.cast(window)), action, true);
    }

    /**
     * The message the action shows (JOptionPane), closed as soon as it shows; null when none.
     */
    static String messageOf(Runnable action) {
        AtomicReference<String> message = new AtomicReference<>();
        answer(window -> find((Container) window, JOptionPane.class) != null,
                window -> message.set(String.valueOf(find((Container) window, JOptionPane.class).getMessage())), action, false);
        return message.get();
    }

    /**
     * The answered window is closed again until the action returns or fails: a modal dialog closed
     * before it began to wait would otherwise block the action for good.
     */
    private static void answer(Predicate<Window> which, Consumer<Window> onShow, Runnable action, boolean expected) {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        CountDownLatch answered = new CountDownLatch(1);
        AtomicBoolean done = new AtomicBoolean();
        Thread user = new Thread(() -> {
            Window shown = null;
            while (!done.get()) {
                for (Window window : Window.getWindows()) {
                    if (shown == null && window.isShowing() && which.test(window)) {
                        shown = window;
                        try {
                            onShow.accept(window);
                        } catch (Throwable ex) {
                            failure.set(ex);
                        }
                        answered.countDown();
                    }
                }
                if (shown != null) {
                    shown.dispose();
                }
                LockSupport.parkNanos(50_000_000);
            }
        });
        user.start();
        try {
            action.run();
            if (expected) {
                answered.await(30, TimeUnit.SECONDS);
            }
            done.set(true);
            user.join();
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        } finally {
            done.set(true);
        }
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }

    /**
     * The first component of that type in the tree, with that text when one is given.
     */
    static <T extends Component> T find(Container root, Class<T> type, String... text) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && (text.length == 0 || text[0].equals(textOf(child)))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Component component) {
        return component instanceof AbstractButton ? ((AbstractButton) component).getText()
                : component instanceof Button ? ((Button) component).getLabel() : null;
    }

    /**
     * Clicks the button with that text, Swing or AWT.
     */
    static void click(Container root, String text) {
        Component button = find(root, Component.class, text);
        if (button instanceof AbstractButton) {
            ((AbstractButton) button).doClick();
        } else {
            for (ActionListener listener : ((Button) button).getActionListeners()) {
                listener.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, text));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * The rows of the report window now showing, each the texts of one line of the page, top to
     * bottom; the window, which closes without ending the application, is closed.
     */
    static List<String> takeReport() throws Exception {
        for (Window window : Window.getWindows()) {
            JRViewer viewer = window.isShowing() && window instanceof JFrame ? find((Container) window, JRViewer.class) : null;
            if (viewer != null) {
                Field field = JRViewer.class.getDeclaredField("jasperPrint");
                field.setAccessible(true);
                assertEquals(JFrame.DISPOSE_ON_CLOSE, ((JFrame) window).getDefaultCloseOperation());
                window.dispose();
                return lines((JasperPrint) field.get(viewer));
            }
        }
        throw new AssertionError("No report window is showing");
    }

    private static List<String> lines(JasperPrint print) {
        List<String> lines = new ArrayList<>();
        for (JRPrintPage page : print.getPages()) {
            int y = -1;
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    String text = ((JRPrintText) element).getFullText();
                    if (element.getY() == y) {
                        lines.set(lines.size() - 1, lines.get(lines.size() - 1) + " | " + text);
                    } else {
                        lines.add(text);
                        y = element.getY();
                    }
                }
            }
        }
        return lines;
    }
}
