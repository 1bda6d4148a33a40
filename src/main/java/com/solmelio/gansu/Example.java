/*
 * Runs the client with no device: it builds two DAOs on one shared config with a null Context,
 * prints the site name and the top channel list, posts one board message and prints the first
 * board page.
 */
package com.solmelio.gansu;

import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.dao.api.*;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;

/** Does the app's part; with no device here, the Context is null. */
public class Example {

    public static void main(String[] args) {
        RequestConfig config = new RequestConfig("https://app.portal.example/");
        MainDao main = new MainDao(null, config);
        BoardDao board = new BoardDao(null, config);
        System.out.println("site: " + main.getSiteInfo(true).name);
        System.out.println("channels: " + main.getChannelList(new ChannelListParams("", null)).list);
        // A null id leaves out the id key, so the printed map holds only the cached values, then
        // title, content and type.
        BoradEditParams message = new BoradEditParams(null, "Road 12", "Mend the bridge", "2");
        System.out.println("posted " + message.getMap() + ": " + board.addBoard(message)._success);
        System.out.println("board: " + board.getBoardList(new BoradListParams(1, 10)).data);
    }
}
