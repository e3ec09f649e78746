package com.ralsaren.control;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.main.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.StandInBackend;
import standin.box.StandInTvBox;

/**
 * Shared start of the jobs that need an account: the stand-in box and backend run for the class, and alice
 * logs in on the login screen as a person would (e-mail + password); {@link #main} is the home screen it opens.
 */
public abstract class LoggedInStart extends BackendTestBase {

    protected static StandInTvBox box;
    protected Intent mainIntent;

    /** Before the application boots, so that its first requests (server list) reach the backend. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        box = new StandInTvBox("GN3288V123456789").start();
        backend = StandInBackend.start(Integer.parseInt(box.address().split(":")[1])).useAsServer();
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
        box.stop();
    }

    /** The backend runs for the whole class (from {@link #startStandIns}). */
    @Override
    public void startBackend() {
    }

    @Override
    public void stopBackend() {
    }

    @Before
    public void logIn() throws Exception {
        mainIntent = logIn(new Intent(), "alice@example.com", "alice-pass");
    }

    /** Logs in on the login screen started with the intent; returns the home screen's intent. */
    public static Intent logIn(Intent loginIntent, String account, String password) throws Exception {
        Activity login = open(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.et_useraccount)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return waitForStart(login, MainActivity.class);
    }

    protected MainActivity main() {
        return open(MainActivity.class, mainIntent);
    }

    /** The account as the backend holds it now (its getUserInfo answer). */
    public static JsonObject backendUser(int id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/account/account/getUserInfo").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"userId\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
        Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8);
        try {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("result");
        } finally {
            in.close();
        }
    }
}
