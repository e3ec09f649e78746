/*
 * Lists the camera's saved pan-tilt-zoom positions and lets the user save a new one under a typed
 * name, recall one or delete one. Creating PtzPositionPresenter in onCreate sets mPresenter
 * through setPresenter. onResume starts the presenter and loads the list, onPause stops it, and
 * between them the presenter pushes fresh lists through updateView. A new position takes the
 * lowest free slot ID from 0 to MAX_POSITION_ID, found by the nested adapter. The conference and
 * device callbacks of the view interface do nothing on this screen.
 */
package com.sellelor.sdk.control.ptz.positionMemory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPtzPositionInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.sellelor.sdk.control.R;

import java.util.ArrayList;
import java.util.List;

public class PtzPositionActivity extends Activity implements PtzPositionContact.View {

    /**
     * Highest slot ID; IDs 0 through 15 give 16 slots in all.
     */
    public static final int MAX_POSITION_ID = 15;

    private Button btnBack;
    private Button btnSave;
    private EditText etPositionName;
    private ListView listView;

    private PositionListAdapter listViewAdapter;
    private PtzPositionContact.Presenter mPresenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gsdk_control_fragment_ptz_position);
        initView();

        // The presenter's constructor calls setPresenter(this), so mPresenter is set once this
        // line returns; onResume and the click handlers rely on it.
        new PtzPositionPresenter(this);
    }

    @Override
    public void updateView(List<CPtzPositionInfo> positionInfos) {
        // positionInfos may be null when the presenter has no model; the adapter then shows an
        // empty list.
        listViewAdapter.setDataList(positionInfos);
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> list) {

    }

    @Override
    public void quitConference(String reason, long needClose, boolean disConfTipEnabled) {

    }

    @Override
    public void disconnected(long errorCode) {

    }

    @Override
    public void reConnected() {

    }

    @Override
    public void entryBigConfMode(boolean entry, boolean microPhoneMode) {

    }

    @Override
    public void switchBigConfMode(int mixType) {

    }

    @Override
    public void shareTips(long isEnable) {

    }

    @Override
    public void tipsSelfMute() {

    }

    @Override
    public void cameraDeviceChange(boolean checkPermission) {

    }

    @Override
    public void audioDeviceChange(boolean checkPermission) {

    }

    @Override
    public void boxQuitConference(CUserLoginJSON userLoginJSON) {

    }

    @Override
    public void controlKickout() {

    }

    @Override
    public void boxHadUser() {

    }

    @Override
    public void tipsAllMute() {

    }

    @Override
    public void audioOverrunSixteenMix() {

    }

    @Override
    public void changeSpeaker(CConfUserInfo clDstConfUserInfo) {

    }

    @Override
    public void transferIdentityToPC(long iTransferType) {

    }

    @Override
    public void monitorByMaster() {

    }

    @Override
    public void confMonitorTips(CConfRoomInfo clConfRoomInfo) {

    }

    @Override
    public void confSyncTips(CConfRoomInfo clConfRoomInfo) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused the listener is off, so no updateView arrives; onResume reloads the list to
        // catch up on missed changes.
        mPresenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.start();
        // The listener is registered before the current list is read, so a change reported between
        // the two steps is not lost.
        updateView(mPresenter.getPtzPositionList());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down finishes the screen; the event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnSave);
        etPositionName = (EditText) findViewById(R.id.etPositionName);
        listView = (ListView) findViewById(R.id.listView);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    // The slot comes from the entries on screen; -1 means all 16 slots are in use.
                    int newId = listViewAdapter.getNewPositionId();
                    if (newId < 0) {
                        Toast.makeText(PtzPositionActivity.this, "云台存储位置已满，请先删除已有的位置，再尝试添加", Toast.LENGTH_SHORT).show();
                    } else {
                        // The typed name is sent as it stands, even when empty; the list on screen
                        // changes only when the presenter later pushes a new one.
                        mPresenter.addPtzPosition(newId, etPositionName.getText().toString());
                    }
                }
            }
        });

        listViewAdapter = new PositionListAdapter(this);
        listView.setAdapter(listViewAdapter);
    }

    @Override
    public void setPresenter(PtzPositionContact.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Adapter over the saved positions, which also supplies free slot IDs for the Save button.
     */
    public class PositionListAdapter extends BaseAdapter {
        private LayoutInflater m_inflater;
        private List<CPtzPositionInfo> m_dataList = null;

        public class ViewHolder {
            TextView tvName;
            TextView tvCallPosition;
            TextView tvDelPosition;
        }

        public PositionListAdapter(Context context) {
            m_inflater = LayoutInflater.from(context);
        }

        public PositionListAdapter(Context context, List<CPtzPositionInfo> dataList) {
            m_inflater = LayoutInflater.from(context);
            m_dataList = dataList;
        }

        public void setDataList(List<CPtzPositionInfo> dataList) {
            m_dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getItem then returns null for every position.
            return (null == m_dataList ? 0 : m_dataList.size());
        }

        @Override
        public Object getItem(int position) {
            int cnt = getCount();
            if (position >= 0 && position < cnt) {
                return m_dataList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CPtzPositionInfo info = (CPtzPositionInfo) getItem(position);
            ViewHolder holder;

            // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() != null)
                holder = (ViewHolder) convertView.getTag();
            else {
                convertView = m_inflater.inflate(R.layout.gsdk_control_fragment_ptz_position_item, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvCallPosition = (TextView) convertView.findViewById(R.id.tvCallPosition);
                holder.tvDelPosition = (TextView) convertView.findViewById(R.id.tvDelPosition);
                convertView.setTag(holder);
            }

            // Listeners are set again on every call because a recycled row may now show another
            // entry; each captures this row's info so recall and delete act on its ID.
            holder.tvCallPosition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 调用已设置位置
                    mPresenter.callPtzPosition(info.getId());
                }
            });

            holder.tvDelPosition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除已设置位置
                    mPresenter.delPtzPosition(info.getId());
                }
            });

            holder.tvName.setText(info.getName());
            return convertView;
        }

        /**
         * Returns the list index of the entry with the given slot ID, or -1; with IDs [0, 2],
         * findPositionId(2) is 1 and findPositionId(1) is -1.
         */
        public int findPositionId(int id) {
            int cnt = getCount();
            if (cnt == 0) {
                return -1;
            }

            for (int i = 0; i < m_dataList.size(); i++) {
                if (m_dataList.get(i).getId() == id) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Finds the lowest slot ID no entry uses, or -1 when 0 to 15 are all taken. With IDs [0,
         * 1, 3], slots 0 and 1 are found and 2 is not, so 2 is returned; an empty list returns 0
         * at once.
         */
        public int getNewPositionId() {
            int cnt = getCount();
            if (cnt == 0) {
                return 0;
            }

            for (int i = 0; i <= MAX_POSITION_ID; i++) {
                if (findPositionId(i) < 0) {
                    return i;
                }
            }
            return -1;
        }
    }
}
