/*
 * Runs both DAOs under Robolectric against a local HTTPS mock server and checks, for each call,
 * the success flag and the exact method, path and body that were sent. Queued bodies answer
 * requests in order. Once the queue is empty, a fail-fast dispatcher answers with a default object
 * marked successful, so most checks need no queued body. Other tests cover the flags of static
 * JSON, parse and HTTP failures, and file downloads with progress reports.
 */
package com.solmelio.gansu.dao.api;

import static org.junit.Assert.*;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.dao.cache.AppCache;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * B and C are the path prefixes of the board and config APIs, used to build the expected
     * request lines.
     */
    private static final String PORTAL = "https://app.portal.example/", B = "/govapi/api/", C = "/configapi/api/config/";
    private final MockWebServer server = new MockWebServer();
    private final BoardDao board = new BoardDao(RuntimeEnvironment.getApplication(), new RequestConfig(PORTAL));
    private final MainDao main = new MainDao(RuntimeEnvironment.getApplication(), new RequestConfig(PORTAL));

    @Before
    public void setUp() throws Exception {
        // false makes the server act as an HTTPS origin rather than expecting a CONNECT tunnel
        // first.
        server.useHttps((SSLSocketFactory) SSLSocketFactory.getDefault(), false);
        QueueDispatcher dispatcher = new QueueDispatcher();
        // Answers every request made after the queue runs dry; the id and the one empty child are
        // what the channel checks in mainJobs rely on.
        dispatcher.setFailFast(new MockResponse().setBody("{\"_success\":true,\"id\":\"1\",\"children\":[{}]}"));
        server.setDispatcher(dispatcher);
        // Port 443 matches the default HTTPS port of the portal base URL, which carries no port.
        server.start(443);
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down frees the port for the next test's server.
        server.shutdown();
    }

    /**
     * Bodies are served in the order they are enqueued, one per request.
     */
    private void answer(String... bodies) {
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody(body));
        }
    }

    /** Checks a call's flag, then the method, path and body that it sent. */
    private void check(CommonResponse response, String request) throws Exception {
        // takeRequest returns the oldest recorded request, so each check must follow its own call
        // in the same order.
        assertTrue(response._success);
        RecordedRequest sent = server.takeRequest();
        // Method, path with query, and body are joined by single spaces, so a GET with no body
        // ends in a trailing space.
        assertEquals(request, sent.getMethod() + " " + sent.getPath() + " " + sent.getBody().readUtf8());
    }

    @Test
    public void boardJobs() throws Exception {
        // No bodies are queued, so every board call gets the fail-fast default; a null id leaves
        // the form with only title, content and type.
        check(board.addBoard(new BoradEditParams(null, "Road", "Fix", "2")), "POST " + B + "addAppMessageBorad title=Road&content=Fix&type=2");
        check(board.editBoard(new BoradEditParams("7", "Road", "Done", "2")), "POST " + B + "editAppMessageBorad id=7&title=Road&content=Done&type=2");
        // The id appears both at the end of the path and in the form body.
        check(board.deleteBoard(new GovDetailParams("42")), "POST " + B + "deleteAppMessageBorad/42 id=42");
        // GET sends the parameters as a query and no body.
        check(board.getBoardList(new BoradListParams(1, 10)), "GET " + B + "getAppMessageBoradList?page=1&size=10 ");
        check(board.searchBoard(new BoradSerchParams("road")), "POST " + B + "getAppMessageBoradSearchList keyword=road");
        check(board.getBoardContent(new GovDetailParams("1")), "GET " + B + "getAppMessageBoradContent?id=1 ");
        // A bare CommonParams carries only cached values, so the expected empty bodies need
        // AppCache to be empty here.
        CommonParams params = new CommonParams();
        check(board.getBoardDomain(params), "POST " + B + "getAppMessageBoradDomain ");
        check(board.getBoardLeaders(params), "GET " + B + "getAppMessageBoradLeaderList ");
        check(board.getBoardStatistics(params), "GET " + B + "appMessageBoradStatistics ");
        // An empty temporary file is enough, since the check only looks for the part header with
        // field name file and the file's own name.
        File image = File.createTempFile("image", ".png");
        assertTrue(board.uploadImage(new BoradUpLoadParams(image))._success);
        RecordedRequest upload = server.takeRequest();
        assertEquals(B + "app/image/upload", upload.getPath());
        assertTrue(upload.getBody().readUtf8().contains("name=\"file\"; filename=\"" + image.getName()));
    }

    @Test
    public void mainJobs() throws Exception {
        // The two bodies answer the version and splash calls; as static JSON, an empty object
        // still counts as success.
        answer("{}", "{}");
        // A relative name resolves against the base's root path, giving GET /v.json.
        check(main.checkVersion(new VersionUpdateParams("v.json")), "GET /v.json ");
        // An absolute URL is used unchanged, giving the same kind of root path.
        check(main.getSplashAd(new RequestSplashADParam(PORTAL + "s.json")), "GET /s.json ");
        check(main.getChannelList(new ChannelListParams("top", null)), "POST " + C + "channel/getChannelList code=top");
        // The default body has one child, and it is expected to show up in list, so the size is 1.
        var children = main.getChildChannelList(new ChannelListParams("c1", ""));
        assertEquals(1, children.list.size());
        check(children, "POST " + C + "channel/getChildChannelListByCode code=c1");
        check(main.getChannelInfo(new ChannelInfoParams("1")), "POST " + C + "channel/getChannelById id=1");
        check(main.getAppConfig(), "POST " + C + "appTpl/getClienttplData ");
        // Parameters created after this put copy it, so the site query below carries site=s1.
        AppCache.put("site", "s1");
        check(main.getSiteInfo(false), "GET " + C + "site/getSiteInfo?site=s1 ");
        // The static variant fetches a fixed JSON file and is expected to leave AppCache empty,
        // which the next line checks.
        check(main.getSiteInfo(true), "GET /json/config/site.sitejson ");
        assertTrue(AppCache.VALUES.isEmpty());
        // Built after the cache was cleared, so its map holds only channel.
        CommonParams subscription = new CommonParams();
        subscription.getMap().put("channel", "c1");
        check(main.subscribe(subscription), "POST /memberapi/api/member/subscribe channel=c1");
        check(main.getIntegralDetail(new IntegralDetailParams(1, 20)), "POST /integralapi/api/integral/detail/list page=1&size=20");
        check(main.getPersonalIntegral(new PersonalIntegralParams()), "POST /integralapi/api/integral/user/query ");
        // openApp sends deviceId as a query on a GET.
        check(main.openApp(new OpenAppParams("d1")), "GET /operationapi/api/operation/statistics/openApp?deviceId=d1 ");
    }

    @Test
    public void jsonFlagsAndFailures() {
        // Six bodies answer the next six calls in order: two channel lists, two child lists, then
        // subscribe and the version check.
        answer("{\"id\":\"c1\"}", "{}", "{\"id\":\"c1\"}", "{}", "<html>", "");
        var json = new ChannelListParams("top", "c.json");
        // With a jsonPath set, success is expected to depend on an id in the JSON: the body with
        // id passes and the empty object fails.
        assertTrue(main.getChannelList(json)._success);
        assertFalse(main.getChannelList(json)._success);
        assertTrue(main.getChildChannelList(json)._success);
        assertFalse(main.getChildChannelList(json)._success);
        // The HTML body can't be parsed, so the result is a fresh object with the flag false.
        assertFalse(main.subscribe(json)._success);
        // The empty body can't be parsed, so this static result fails even though an empty object
        // would pass.
        assertFalse(main.checkVersion(new VersionUpdateParams("v.json"))._success);
        // The 500 status fails the call before the body is read, so the body's _success true is
        // never seen.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"_success\":true}"));
        assertFalse(main.getAppConfig()._success);
    }

    @Test
    public void downloadsFiles() throws Exception {
        // Bodies for the two downloadAll files, five and three bytes long.
        answer("hello", "bye");
        List<String> progress = new ArrayList<>();
        String dir = Files.createTempDirectory("downloads").toString();
        // Each file gets one progress call per chunk plus a final done call, giving 5/5 twice for
        // a, then 3/3 twice for b.
        assertTrue(main.downloadAll(dir, List.of(PORTAL + "a", PORTAL + "b"), (read, total, done) -> progress.add(read + "/" + total + done)));
        assertEquals("bye", Files.readString(new File(dir, "b").toPath()));
        // This single download is expected to report 100/100 done; the final request count of 3
        // shows it sent no request.
        assertTrue(main.download(dir + "/a", PORTAL + "a", (read, total, done) -> progress.add(read + "/" + total + done)));
        assertEquals("[5/5false, 5/5true, 3/3false, 3/3true, 100/100true]", progress.toString());
        // The server drops the connection partway through the body, so the copy of c fails.
        server.enqueue(new MockResponse().setBody("hello").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        // downloadAll is expected to stop at the first failure: c's partial file is deleted and d
        // is never requested, so the requests are a, b and c, a count of 3.
        assertFalse(main.downloadAll(dir, List.of(PORTAL + "c", PORTAL + "d"), null));
        assertFalse(new File(dir, "c").exists());
        assertEquals(3, server.getRequestCount());
    }
}
