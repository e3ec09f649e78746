// Stands in for the conference-room TV box and the remote-control servers that reach it: a plain
// Java server on 127.0.0.1 speaking the loopback transport's frames. It keeps the box's state (the
// conference and its users, audio, volume, camera, preview layout, room mode and sync, settings)
// and computes every answer from that state, with the project's own wire classes.
package standin.box;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CCameraCtrlCmdWrapper;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserAudioStatus;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserMediaStatus;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CIPConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPtzPositionInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRCCommandRespWrapper;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRCCommandWrapper;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRoleTypeSettingJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * start() must run before address(): it binds a free loopback port, and an acceptor thread wraps
 * each accepted socket in a Link whose daemon thread reads newline-delimited JSON and hands each
 * frame to onFrame under the box's lock. Only the link that connect made controller gets its cmd
 * frames handled; onCommand dispatches on CommandID, changes state and answers through reply (a
 * response with a result code) or notifyController (an unsolicited event), both dropped while no
 * controller is held. The timer tasks and test-facing methods take the same lock; stop() closes
 * the server, the controller link and the timer.
 */
public class StandInTvBox {
    private static final int ROLE_COMMON = CConfUserInfo.Role.ROLE_COMMON;
    private static final int ROLE_SPEAKER = CConfUserInfo.Role.ROLE_SPEAKER;
    private static final int ROLE_MASTER = CConfUserInfo.Role.ROLE_MASTER;
    private static final int PAN_LIMIT = 10;
    private static final int TILT_LIMIT = 5;
    private static final int ZOOM_MAX = 10;

    /** Only the keys the wire carries (the @SerializedName fields), as the box sends them. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(SerializedName.class) == null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private final String serial;
    private ServerSocket server;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private boolean online = true;
    private boolean allowTakeover = false;
    private Link controller;

    // conference
    private String confCode;
    private String hostCode;
    private long confId;
    private String confTitle;
    private boolean confEnded;
    private final Map<Long, CConfUserInfo> users = new LinkedHashMap<Long, CConfUserInfo>();
    private long nextUserId = 101;
    private int nextIndex = 1;
    private long boxUserId;
    private CUserLoginJSON boxLogin;
    private CConfRoomInfo room = new CConfRoomInfo(false, CConfRoomInfo.CConferenceMode.CONFMD_SMALL);
    private CBoxPreviewInfo preview = new CBoxPreviewInfo();

    // devices and settings
    private int volume = 50;
    private boolean cameraPresent = true;
    private int pan;
    private int tilt;
    private int zoom = 1;
    private final TreeMap<Integer, String> presetNames = new TreeMap<Integer, String>();
    private final Map<Integer, int[]> presetPlaces = new TreeMap<Integer, int[]>();
    private final CBoxConfigInfo config = new CBoxConfigInfo();
    private String language = "zh";
    private boolean logUploaded;
    private boolean playingRecord;

    public StandInTvBox(String serial) {
        this.serial = serial;
        CIPConfigInfo ip = new CIPConfigInfo();
        ip.setIP("127.0.0.1");
        ip.setMark("255.0.0.0");
        ip.setGateway("127.0.0.1");
        ip.setDNS("127.0.0.1");
        ip.setMAC("02:00:00:00:00:01");
        config.setIPConfig(ip);
        config.setAppVersion("1.0.0");
        config.setExpireDay("2099-12-31");
        config.setCamera("Camera", true);
        config.setAudioInput("Microphone", true);
        config.setAudioOutput("Speaker", true);
    }

    /** Listens on 127.0.0.1 at a free port; see {@link #address()}. */
    public synchronized StandInTvBox start() throws IOException {
        server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "stand-in-box");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
            // closed
        }
        if (controller != null) {
            controller.close();
            controller = null;
        }
        timer.shutdownNow();
    }

    /** "127.0.0.1:port", the entry of the server list the app passes to setServerAddress. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public String serial() {
        return serial;
    }

    /** The camera's pan and tilt steps as the box holds them. */
    public synchronized int[] panTilt() {
        return new int[] {pan, tilt};
    }

    /** Whether the box's own user is in the meeting, the meeting has ended, a remote holds the box. */
    public synchronized boolean[] meetingState() {
        return new boolean[] {boxUserId != 0, confEnded, controller != null};
    }

    public synchronized void setOnline(boolean online) {
        this.online = online;
    }

    /** Whether a second controller may take the box over (the first is then told it was kicked). */
    public synchronized void setAllowTakeover(boolean allowTakeover) {
        this.allowTakeover = allowTakeover;
    }

    /** Opens a conference the box can enter: attendees use confCode, the host uses hostCode. */
    public synchronized void openConference(String confCode, String hostCode, long confId, String title) {
        this.confCode = confCode;
        this.hostCode = hostCode;
        this.confId = confId;
        this.confTitle = title;
        this.confEnded = false;
        users.clear();
        boxUserId = 0;
        room = new CConfRoomInfo(false, CConfRoomInfo.CConferenceMode.CONFMD_SMALL);
        preview = new CBoxPreviewInfo();
    }

    /** Another participant joins (VoIP, or phone when byPhone); returns the user id. */
    public synchronized long join(String name, boolean byPhone) {
        boolean muted = room.isConfMute();
        CConfUserInfo user = newUser(name, byPhone ? CConfUserInfo.ClientType.phone : CConfUserInfo.ClientType.pc, ROLE_COMMON,
                byPhone ? (muted ? CConfUserInfo.AudioStatus.phoneMasterMute : CConfUserInfo.AudioStatus.phoneOpen)
                        : (muted ? CConfUserInfo.AudioStatus.voipMasterMute : CConfUserInfo.AudioStatus.voipOpen));
        if (byPhone) {
            user.setUserType(CConfUserInfo.UserType.phone);
        }
        ArrayList<CConfUserInfo> joined = new ArrayList<CConfUserInfo>();
        joined.add(user);
        notifyInConf(1010, joined);
        return user.getUserID();
    }

    public synchronized void leave(long userId) {
        if (users.remove(userId) != null) {
            notifyInConf(1002, userId);
        }
    }

    /** A participant starts or stops sharing its video: 1012 with its new share mask. */
    public synchronized void shareVideo(long userId, boolean shared) {
        CConfUserInfo user = users.get(userId);
        if (user != null) {
            user.updateVideoShareStatus(shared);
            notifyInConf(1012, new CConfUserMediaStatus(user));
        }
    }

    /** Plugs the camera in or out: SMEvent 1/2 and the box config with the camera's state. */
    public synchronized void setCameraPresent(boolean present) {
        cameraPresent = present;
        if (present) {
            config.setCamera("Camera", true);
        } else {
            config.setCameraAbnormal();
        }
        notifyController(1007, new CBoxSMEvent(present ? 1 : 2));
        notifyController(1008, config);
    }

    /** The box's network drops and comes back: the controller sees a reconnect. */
    public synchronized void dropNetwork() {
        final Link link = controller;
        if (link != null) {
            link.send(frame("disconnected").put("err", -4).put("reconnecting", true));
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    link.send(frame("connected").put("err", 0));
                }
            }, 100, TimeUnit.MILLISECONDS);
        }
    }

    /** The host ends the meeting from elsewhere. */
    public synchronized void endByHost() {
        endConference(4000);
    }

    // ------------------------------------------------------------------ state, for tests to check

    /** The conference user with that id as the box holds it, or null when not in the conference. */
    public synchronized CConfUserInfo user(long userId) {
        return users.get(userId);
    }

    public synchronized CConfRoomInfo room() {
        return room;
    }

    public synchronized CBoxPreviewInfo preview() {
        return preview;
    }

    public synchronized CBoxConfigInfo config() {
        return config;
    }

    // ------------------------------------------------------------------ link handling

    private void accept() {
        while (true) {
            final Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            final Link link;
            try {
                link = new Link(socket);
            } catch (IOException e) {
                continue;
            }
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    link.read();
                }
            }, "stand-in-box-link");
            reader.setDaemon(true);
            reader.start();
        }
    }

    private synchronized void onFrame(Link link, JsonObject in) {
        String type = in.get("t").getAsString();
        if ("find".equals(type)) {
            boolean known = serial.equals(in.get("sn").getAsString()) && online;
            link.send(frame("found").put("err", known ? 0 : -2).put("addr", known ? address() : ""));
        } else if ("connect".equals(type)) {
            connect(link, in.get("sn").getAsString());
        } else if ("bye".equals(type)) {
            if (controller == link) {
                controller = null;
            }
        } else if ("cmd".equals(type) && controller == link) {
            JsonObject cmd = new JsonParser().parse(in.get("data").getAsString()).getAsJsonObject();
            onCommand(cmd.get("CommandID").getAsInt(), cmd.get("CommandData"));
        }
    }

    private void connect(Link link, String sn) {
        if (!serial.equals(sn) || !online) {
            link.send(frame("connected").put("err", -2));
        } else if (controller != null && controller != link && !allowTakeover) {
            link.send(frame("connected").put("err", -6));
        } else {
            if (controller != null && controller != link) {
                controller.send(frame("disconnected").put("err", -5).put("reconnecting", false));
            }
            controller = link;
            link.send(frame("connected").put("err", 0));
        }
    }

    // ------------------------------------------------------------------ commands

    private void onCommand(int id, JsonElement data) {
        switch (id) {
            case 2: enter(GSON.fromJson(data, CUserLoginJSON.class)); break;
            case 4: quit(); break;
            case 31: if (isMaster()) endConference(4000); break;
            case 5: reply(6, 0, preview); break;
            case 7: adjustPreview(GSON.fromJson(data, CBoxPreviewInfo.class)); break;
            case 9: selectAudio(GSON.fromJson(data, CAudioSelectorJSON.class)); break;
            case 11: case 12: case 13: setAudio(id, data.getAsLong()); break;
            case 14: case 15: muteAll(id == 14); break;
            case 16:
                volume = Math.max(0, Math.min(100, data.getAsInt()));
                notifyController(1004, volume);
                break;
            case 17: setRole(GSON.fromJson(data, CRoleTypeSettingJSON.class)); break;
            case 18: kick(data.getAsLong()); break;
            case 19: ptz(data.getAsString()); break;
            case 20: reply(21, 0, config); break;
            case 22: switchResolution(data.getAsInt()); break;
            case 23:
                logUploaded = true;
                reply(24, 0, "");
                break;
            case 28: reply(29, logUploaded ? 0 : 1, ""); break;
            case 25: later(3, 300); break;
            case 26:
                playingRecord = true;
                later(6, 500);
                break;
            case 27:
                if (playingRecord) {
                    playingRecord = false;
                    notifyController(1007, new CBoxSMEvent(6));
                }
                break;
            case 30: case 36: case 37: setRoomMode(id, data.getAsLong()); break;
            case 32: syncLanguage(data.getAsString()); break;
            case 34: transform(data.getAsLong()); break;
            case 38: case 39:
                config.setM_speechEnhancement(id == 38);
                notifyController(1008, config);
                break;
            default: break;
        }
    }

    private void enter(CUserLoginJSON login) {
        long rlt = 0;
        int role = ROLE_COMMON;
        if (confCode == null) {
            rlt = CCommonErrorCode.CONFERENCE_UNEXIST;
        } else if (confEnded) {
            rlt = CCommonErrorCode.CONFERENCE_ENDED;
        } else if (boxUserId != 0) {
            // already in: the same account (or a controller that saw it entered) picks it up again
            if (login.getEnterType() == CUserLoginJSON.CEnterType.ENTT_USER_LOGIN
                    && login.getUMSUserID() != boxLogin.getUMSUserID()) {
                rlt = CCommonErrorCode.DIFFERENT_ACCOUNT;
            }
        } else if (hostCode != null && hostCode.equals(login.getConferenceCode())) {
            role = ROLE_MASTER | ROLE_SPEAKER;
        } else if (confCode.equals(login.getConferenceCode())) {
            if (login.getJoinType() == CUserLoginJSON.CJoinType.IGNORE_PCODE_MASTER) {
                role = ROLE_MASTER | ROLE_SPEAKER;
            }
        } else {
            rlt = CCommonErrorCode.CONF_CODE_ERROR;
        }
        if (rlt != 0) {
            reply(3, rlt, login);
            return;
        }
        if (boxUserId == 0) {
            if ((role & ROLE_MASTER) != 0) {
                for (CConfUserInfo other : users.values()) {
                    other.setUserRole(other.getUserRole() & ~(ROLE_MASTER | ROLE_SPEAKER));
                }
            }
            String name = login.getNickName() != null ? login.getNickName() : login.getUserName();
            boolean muted = room.isConfMute() && (role & ROLE_MASTER) == 0;
            boxUserId = newUser(name, CConfUserInfo.ClientType.box, role,
                    muted ? CConfUserInfo.AudioStatus.voipMasterMute : CConfUserInfo.AudioStatus.voipOpen).getUserID();
            boxLogin = login;
        }
        login.setUserID(boxUserId);
        login.setConferenceID(confId);
        login.setCurConfTitle(confTitle);
        reply(3, 0, login);
        notifyController(1000, new ArrayList<CConfUserInfo>(users.values()));
        notifyController(1005, room);
        notifyController(1006, ptzInfo(CPTZInfo.TYPE_ALL));
        notifyController(1004, volume);
        notifyController(1009, preview);
    }

    private void quit() {
        if (boxUserId != 0) {
            users.remove(boxUserId);
            leftConference(0);
        }
    }

    private void endConference(long reason) {
        if (confCode != null && !confEnded) {
            confEnded = true;
            users.clear();
            if (boxUserId != 0) {
                leftConference(reason);
            }
        }
    }

    private void leftConference(long reason) {
        CUserLoginJSON left = boxLogin;
        left.setLeaveConfReason(reason);
        boxUserId = 0;
        boxLogin = null;
        notifyController(1003, left);
    }

    private void adjustPreview(CBoxPreviewInfo wanted) {
        boolean valid = wanted != null && wanted.getPreviewLayoutType() >= 0 && wanted.getPreviewLayoutType() <= 1;
        if (valid) {
            for (CConfUserPreviewInfo one : wanted.getPreviewInfoList()) {
                valid &= users.containsKey(one.getUserID()) && one.getPreviewType() >= 0 && one.getPreviewType() <= 5;
            }
        }
        if (valid) {
            preview = wanted;
        }
        reply(8, valid ? 0 : CCommonErrorCode.TRANFROM_PREVIEW_FAIL, preview);
        if (valid) {
            notifyController(1009, preview);
        }
    }

    private void selectAudio(CAudioSelectorJSON selector) {
        CConfUserInfo user = users.get(selector.getUserID());
        long rlt = 0;
        if (user == null || (selector.getUserID() != boxUserId && !isMaster())) {
            rlt = CCommonErrorCode.AUDIO_SESSION_INVALID_ERROR;
        } else if (selector.getAudioType() == 1 && isEmpty(phoneOf(selector))) {
            rlt = CCommonErrorCode.AUDIO_SELECTOR_INVALID_ERROR;
        } else {
            boolean muted = room.isConfMute() && (user.getUserRole() & (ROLE_MASTER | ROLE_SPEAKER)) == 0;
            if (selector.getAudioType() == 1) {
                user.setAudioStatus(muted ? CConfUserInfo.AudioStatus.phoneMasterMute : CConfUserInfo.AudioStatus.phoneOpen);
            } else {
                user.setAudioStatus(muted ? CConfUserInfo.AudioStatus.voipMasterMute : CConfUserInfo.AudioStatus.voipOpen);
            }
        }
        JsonObject answer = GSON.toJsonTree(selector).getAsJsonObject();
        answer.addProperty("AudioStatus", user == null ? 0 : user.getAudioStatus());
        reply(10, rlt, answer);
        if (rlt == 0) {
            notifyController(1011, new CConfUserAudioStatus(user));
        }
    }

    /** 11 close, 12 mute, 13 unmute one user: oneself, or anyone when the box user is master. */
    private void setAudio(int id, long userId) {
        CConfUserInfo user = users.get(userId);
        if (user == null || (userId != boxUserId && !isMaster())) {
            return;
        }
        long status = user.getAudioStatus();
        boolean self = userId == boxUserId;
        boolean voip = CConfUserInfo.AudioStatus.isAudioVoip(status);
        boolean pstn = CConfUserInfo.AudioStatus.isAudioPstn(status);
        if (id == 11) {
            status = CConfUserInfo.AudioStatus.none;
        } else if (id == 12 && (voip || pstn)) {
            status = voip ? (self ? CConfUserInfo.AudioStatus.voipSelfMute : CConfUserInfo.AudioStatus.voipMasterMute)
                    : (self ? CConfUserInfo.AudioStatus.phoneSelfMute : CConfUserInfo.AudioStatus.phoneMasterMute);
        } else if (id == 13 && (voip || pstn)) {
            status = voip ? CConfUserInfo.AudioStatus.voipOpen : CConfUserInfo.AudioStatus.phoneOpen;
        }
        user.setAudioStatus(status);
        notifyController(1011, new CConfUserAudioStatus(user));
    }

    private void muteAll(boolean mute) {
        if (!isMaster()) {
            notifyController(1005, room);
            return;
        }
        room.setConfMute(mute);
        notifyController(1005, room);
        for (CConfUserInfo user : users.values()) {
            if ((user.getUserRole() & (ROLE_MASTER | ROLE_SPEAKER)) != 0) {
                continue;
            }
            long status = user.getAudioStatus();
            long changed = status;
            if (mute && CConfUserInfo.AudioStatus.isAudioVoip(status)) {
                changed = CConfUserInfo.AudioStatus.voipMasterMute;
            } else if (mute && CConfUserInfo.AudioStatus.isAudioPstn(status)) {
                changed = CConfUserInfo.AudioStatus.phoneMasterMute;
            } else if (!mute && status == CConfUserInfo.AudioStatus.voipMasterMute) {
                changed = CConfUserInfo.AudioStatus.voipOpen;
            } else if (!mute && status == CConfUserInfo.AudioStatus.phoneMasterMute) {
                changed = CConfUserInfo.AudioStatus.phoneOpen;
            }
            if (changed != status) {
                user.setAudioStatus(changed);
                notifyController(1011, new CConfUserAudioStatus(user));
            }
        }
    }

    /** RoleType 2 makes the user the (only) speaker, 1 makes it a common attendee again. */
    private void setRole(CRoleTypeSettingJSON setting) {
        CConfUserInfo user = users.get(setting.getUserID());
        if (user == null || !isMaster()) {
            return;
        }
        if (setting.getRoleType() == ROLE_SPEAKER) {
            for (CConfUserInfo other : users.values()) {
                if (other != user && (other.getUserRole() & ROLE_SPEAKER) != 0) {
                    other.setUserRole(other.getUserRole() & ~ROLE_SPEAKER);
                    notifyController(1001, other);
                }
            }
            user.setUserRole(user.getUserRole() | ROLE_SPEAKER);
        } else if (setting.getRoleType() == ROLE_COMMON) {
            user.setUserRole(user.getUserRole() & ~ROLE_SPEAKER);
        }
        notifyController(1001, user);
    }

    private void kick(long userId) {
        if (isMaster() && userId != boxUserId && users.remove(userId) != null) {
            notifyController(1002, userId);
        }
    }

    private void ptz(String command) {
        if (!cameraPresent || command == null) {
            return;
        }
        String alias = CCameraCtrlCmdWrapper.commandStringToAlias(command);
        String[] parts = command.split("_", 4);
        boolean limit = false;
        int type = CPTZInfo.TYPE_NORMAL;
        if ("TurnLeft".equals(alias) || "TurnRight".equals(alias)) {
            int to = pan + ("TurnLeft".equals(alias) ? -1 : 1);
            limit = Math.abs(to) > PAN_LIMIT;
            pan = limit ? pan : to;
        } else if ("TurnTop".equals(alias) || "TurnBottom".equals(alias)) {
            int to = tilt + ("TurnTop".equals(alias) ? 1 : -1);
            limit = Math.abs(to) > TILT_LIMIT;
            tilt = limit ? tilt : to;
        } else if ("ZoomIn".equals(alias)) {
            zoom = Math.min(ZOOM_MAX, zoom + 1);
        } else if ("ZoomOut".equals(alias)) {
            zoom = Math.max(1, zoom - 1);
        } else if ("Reset".equals(alias)) {
            pan = 0;
            tilt = 0;
            zoom = 1;
        } else if ("PositionAdd".equals(alias) && parts.length >= 4) {
            int presetId = Integer.parseInt(parts[2]);
            presetNames.put(presetId, parts[3]);
            presetPlaces.put(presetId, new int[] {pan, tilt, zoom});
            type = CPTZInfo.TYPE_ONLYLIST;
        } else if ("PositionDel".equals(alias) && parts.length >= 3) {
            int presetId = Integer.parseInt(parts[2]);
            presetNames.remove(presetId);
            presetPlaces.remove(presetId);
            type = CPTZInfo.TYPE_ONLYLIST;
        } else if ("PositionCall".equals(alias) && parts.length >= 3) {
            int[] place = presetPlaces.get(Integer.parseInt(parts[2]));
            if (place == null) {
                return;
            }
            pan = place[0];
            tilt = place[1];
            zoom = place[2];
        } else {
            int step = zoomStep(command);
            if (step == 0) {
                return; // stop commands and unknown strings change nothing
            }
            zoom = step;
        }
        CPTZInfo info = ptzInfo(type);
        info.setTurnLimit(limit);
        notifyController(1006, info);
    }

    private static int zoomStep(String command) {
        for (int step = 1; step <= ZOOM_MAX; step++) {
            if (CCameraCtrlCmdWrapper.getCmd_ZoomTo(step).equalsIgnoreCase(command.replace(" ", ""))) {
                return step;
            }
        }
        return 0;
    }

    private CPTZInfo ptzInfo(int type) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> preset : presetNames.entrySet()) {
            JsonObject one = new JsonObject();
            one.addProperty("ID", preset.getKey());
            one.addProperty("Name", preset.getValue());
            list.add(one);
        }
        List<CPtzPositionInfo> positions = GSON.fromJson(list, new TypeToken<List<CPtzPositionInfo>>() {}.getType());
        CPTZInfo info = new CPTZInfo(positions);
        info.setType(type);
        info.setZoomRatio(zoom);
        info.setPTZEnable(cameraPresent);
        return info;
    }

    private void switchResolution(int resolution) {
        if (resolution >= CBoxConfigInfo.CVideoResolutionType.VDRSLT_HIGH
                && resolution <= CBoxConfigInfo.CVideoResolutionType.VDRSLT_LOW) {
            config.setResolution(resolution);
            notifyController(1007, new CBoxSMEvent(4, resolution));
            notifyController(1008, config);
        } else {
            notifyController(1007, new CBoxSMEvent(5));
        }
    }

    /** 30 conference mode (master only), 36/37 start/stop sync. */
    private void setRoomMode(int id, long value) {
        if (id == 30 && isMaster() && CConfRoomInfo.CConferenceMode.isValideConfMode(value)) {
            room.setConfMode(value);
        } else if (id != 30) {
            room.setConfSync(id == 36 ? 1 : 0);
        }
        notifyController(1005, room);
    }

    private void syncLanguage(String wanted) {
        boolean known = "en".equals(wanted) || "zh".equals(wanted);
        boolean same = language.equals(wanted);
        if (known && !same) {
            language = wanted;
        }
        reply(33, known && !same ? 0 : CCommonErrorCode.LANGUAGE_SYNC_NO_NEED, "");
    }

    private void transform(long value) {
        boolean valid = value == CBoxConfigInfo.CLocalPreviewTransFromType.LOCAL_PREVIEW_DEFAULT
                || value == CBoxConfigInfo.CLocalPreviewTransFromType.LOCAL_PREVIEW_TRANSFORM;
        if (valid) {
            config.setM_clTransForm(value);
        }
        reply(35, valid ? 0 : CCommonErrorCode.TRANFROM_PREVIEW_FAIL, config.getM_clTransForm());
        if (valid) {
            notifyController(1008, config);
        }
    }

    private void later(final long smEvent, long delayMs) {
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (StandInTvBox.this) {
                    if (smEvent != 6 || playingRecord) {
                        playingRecord = false;
                        notifyController(1007, new CBoxSMEvent(smEvent));
                    }
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    // ------------------------------------------------------------------ helpers

    private CConfUserInfo newUser(String name, long clientType, long role, long audioStatus) {
        CConfUserInfo user = new CConfUserInfo();
        user.setIndex(nextIndex++);
        user.setUserID(nextUserId++);
        user.setUserType(CConfUserInfo.UserType.net);
        user.setUserClientType(clientType);
        user.setUserRole(role);
        user.setAudioStatus(audioStatus);
        user.setUserName(name);
        users.put(user.getUserID(), user);
        return user;
    }

    private boolean isMaster() {
        CConfUserInfo self = users.get(boxUserId);
        return self != null && (self.getUserRole() & ROLE_MASTER) != 0;
    }

    private static String phoneOf(CAudioSelectorJSON selector) {
        JsonElement phone = GSON.toJsonTree(selector).getAsJsonObject().get("Phone");
        return phone == null || phone.isJsonNull() ? null : phone.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private void notifyInConf(int id, Object data) {
        if (boxUserId != 0) {
            notifyController(id, data);
        }
    }

    private void notifyController(int id, Object data) {
        if (controller != null) {
            controller.send(frame("cmd").put("data", GSON.toJson(new CRCCommandWrapper<Object>(id, data))));
        }
    }

    private void reply(int id, long rlt, Object data) {
        if (controller != null) {
            controller.send(frame("cmd").put("data", GSON.toJson(new CRCCommandRespWrapper<Object>(id, rlt, data))));
        }
    }

    private static Frame frame(String type) {
        return new Frame().put("t", type);
    }

    private static final class Frame {
        final JsonObject json = new JsonObject();

        Frame put(String key, Object value) {
            if (value instanceof Number) {
                json.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                json.addProperty(key, (Boolean) value);
            } else {
                json.addProperty(key, String.valueOf(value));
            }
            return this;
        }
    }

    private final class Link {
        private final Socket socket;
        private final Writer out;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void read() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    onFrame(this, new JsonParser().parse(line).getAsJsonObject());
                }
            } catch (IOException e) {
                // link closed
            }
            synchronized (StandInTvBox.this) {
                if (controller == this) {
                    controller = null;
                }
            }
        }

        synchronized void send(Frame frame) {
            try {
                out.write(frame.json.toString() + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }
}
