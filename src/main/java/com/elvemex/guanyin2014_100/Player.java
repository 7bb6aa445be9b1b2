/*
 * Carries the four player values AppDataSource reads back. Each starts from a default, so a Player
 * built for a missing row still holds usable values.
 */
package com.elvemex.guanyin2014_100;

/**
 * The player's record. remark01 holds the main-menu tap counters joined by ';'.
 */
public class Player {
    private String device_id = "";
    /**
     * Defaults come from AllConstants and are replaced only by the setters GetPlayer calls.
     */
    private String user_id_server = AllConstants.default_user_id_server;
    private String user_rate = String.valueOf(AllConstants.initial_user_rate);
    private String remark01 = "";

    public void set_device_id(String device_id) {
        this.device_id = device_id;
    }

    public String get_user_id_server() {
        return user_id_server;
    }

    public void set_user_id_server(String user_id_server) {
        this.user_id_server = user_id_server;
    }

    public void set_user_rate(String user_rate) {
        this.user_rate = user_rate;
    }

    public String get_remark01() {
        return remark01;
    }

    public void set_remark01(String remark01) {
        this.remark01 = remark01;
    }
}
