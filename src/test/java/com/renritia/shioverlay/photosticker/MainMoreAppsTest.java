/*
 * Tests the more-apps screen against a local HTTP server started by MoreAppsServer. The
 * moreapps.server system property points the app at the server's datasever2 path, and stopServer
 * stops the server and clears that property after every test. openMoreApps goes from the start
 * screen's button to MainMoreApps and idles so the fetched list is on screen. The cases cover a
 * served list, a list the screen keeps nothing from, and no network.
 */
package com.renritia.shioverlay.photosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renritia.shioverlay.photosticker.moreapp.MainMoreApps;
import com.renritia.shioverlay.photosticker.moreapp.ObjectMore;
import com.sun.net.httpserver.HttpServer;

import moreappsserver.MoreAppsServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MainMoreAppsTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stopServer() {
        // server stays null in a test that never opens the screen, such as the offline one.
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("moreapps.server");
    }

    MainMoreApps openMoreApps(Path data) throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // for the URL.
        server = MoreAppsServer.start(0, data);
        System.setProperty("moreapps.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/datasever2");
        MainStart start = startApp();
        start.findViewById(R.id.btn_moreapp).performClick();
        MainMoreApps more = follow(shadowOf(start).getNextStartedActivity(), MainMoreApps.class);
        idle();
        return more;
    }

    @Test
    public void listsTheKeptAppsAndOpensTheStoreForOne() throws Exception {
        // The stub data must yield exactly two apps, in this order. The second one's description
        // fills tv_catalogy, and the loading text is hidden once the list is shown.
        MainMoreApps more = openMoreApps(Paths.get("stubs/moreapps/data"));
        ListView list = (ListView) more.findViewById(R.id.list_app);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sticker Cam", ((ObjectMore) list.getAdapter().getItem(0)).getName());
        assertEquals("Frame Maker", ((ObjectMore) list.getAdapter().getItem(1)).getName());
        assertEquals("Frames for any photo", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_catalogy)).getText().toString());
        assertEquals(View.GONE, more.findViewById(R.id.load_app).getVisibility());

        list.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.framemaker", shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverWithNoKeptAppSaysSo() throws Exception {
        // A single served row that the screen leaves out must bring the "no more application"
        // message, with no adapter set on the list.
        Files.write(folder.getRoot().toPath().resolve("tblistapp.json"),
                "[{\"nameapp\":\"A\",\"decription\":\"d\",\"logoapp\":\"\",\"download\":\"1\",\"other\":\"1\",\"url\":\"a\"}]".getBytes());
        MainMoreApps more = openMoreApps(folder.getRoot().toPath());
        assertEquals("No more application on this time, please try again!",
                ((TextView) more.findViewById(R.id.load_app)).getText().toString());
        assertNull(((ListView) more.findViewById(R.id.list_app)).getAdapter());
    }

    @Test
    public void offlineShowsToastAndOpensNothing() throws Exception {
        MainStart start = startApp();
        ConnectivityManager connectivity = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the button must show the no_network_load toast and start no
        // activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start.findViewById(R.id.btn_moreapp).performClick();
        assertEquals(start.getString(R.string.no_network_load), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
