package com.tortavik.privateforinstagram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests need of the host: the app's data folder, a page server, the main looper. */
final class Host {

    static final String DATABASE = "/data/data/com.tortavik.likeforlikes/databases/socialbase.db3";

    /** The data folder that installing makes, with no database copied yet. */
    static void freshInstall() {
        new File(DATABASE).getParentFile().getParentFile().mkdirs();
        new File(DATABASE).delete();
    }

    /** Serves body on 127.0.0.1 for every path and returns a link to it containing "instagram.com/". */
    static String serve(final String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/instagram.com/tags";
    }

    /** A link that nothing serves. */
    static String deadLink() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/instagram.com/tags";
        }
    }

    /** Runs the main looper, a millisecond of its clock at a time, until done holds or 10 s have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    /** What the database holds under network, as its screens read it. */
    static List<String> saved(Context context, String network) {
        SocialDbHelper db = new SocialDbHelper(context);
        db.openDatabase();
        List<String> names = new ArrayList<>();
        for (SocialAccount account : db.getAccountsByNetwork(network)) names.add(account.getUsername());
        db.close();
        return names;
    }

    /** The class name of the screen that activity started next. */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps item i of the pick list on screen. */
    static void pick(int i) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(i);
    }

    /** The items of the pick list on screen. */
    static CharSequence[] items() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    }

    /** Taps OK on the confirm dialog on screen. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
