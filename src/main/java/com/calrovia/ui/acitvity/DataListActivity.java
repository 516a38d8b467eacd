/*
 * Shows one member's history of blood pressure, weight or height records as a list. The title's
 * right button switches an edit mode that deletes the records marked in the adapter. The Intent
 * extra "DATATYPE" holds a type label that each branch compares with a string resource to choose
 * the query, the adapter and the delete call. onCreate finishes at once when BasisLocalData has no
 * account; otherwise initList loads the first page and attaches the scroll listener. commit, which
 * initTitle wires to the title button, switches editorStatus between browsing and editing.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.MyBPDataListAdapter;
import com.calrovia.ui.view.MyHeightDataListAdapter;
import com.calrovia.ui.view.MyWeightDataListAdapter;

import java.util.List;

public class DataListActivity extends BaseActivity {

	private ListView dataListView;

	private TextView nodataText;

	/**
	 * Toggles edit mode for the current type. On leaving edit mode, each entry in the adapter's
	 * delete list is passed to the matching BasisLocalData delete call, the list is emptied and
	 * the button goes back to the editor label. Otherwise the button shows the commit label and
	 * edit mode starts. Example: with editorStatus true and two entries queued, two delete calls
	 * run and editorStatus becomes false.
	 */
	final void commit() {
		if (getString(R.string.Blood_pressure).equals(dataType)) {
			if (editorStatus && bpDataAdapter != null) {
				for (int i = 0; i < bpDataAdapter.deleteBpList.size(); i++) {
					basisLocalData.deleteBPR((String) bpDataAdapter.deleteBpList.get(i));
				}
				bpDataAdapter.deleteBpList.clear();
				mTitleRight.setText(R.string.btn_editor);
				editorStatus = false;
			} else {
				mTitleRight.setText(R.string.btn_commit);
				editorStatus = true;
			}
			// The adapter is given the new mode and redrawn, so its rows are rebuilt for browsing
			// or editing.
			bpDataAdapter.setStatus(editorStatus);
			bpDataAdapter.notifyDataSetChanged();
		} else if (getString(R.string.Weight).equals(dataType)) {
			if (editorStatus && weightDataAdapter != null) {
				for (int i = 0; i < weightDataAdapter.deleteWeightList.size(); i++) {
					basisLocalData.deleteWeight((String) weightDataAdapter.deleteWeightList.get(i));
				}
				weightDataAdapter.deleteWeightList.clear();
				mTitleRight.setText(R.string.btn_editor);
				editorStatus = false;
			} else {
				mTitleRight.setText(R.string.btn_commit);
				editorStatus = true;
			}
			weightDataAdapter.setStatus(editorStatus);
			weightDataAdapter.notifyDataSetChanged();
		} else if (getString(R.string.pedometer).equals(dataType)) {
			// pedometer data is not editable
		} else if (getString(R.string.height).equals(dataType)) {
			if (editorStatus && heightDataAdapter != null) {
				for (int i = 0; i < heightDataAdapter.deleteheightList.size(); i++) {
					basisLocalData.deleteHeightRecord((String) heightDataAdapter.deleteheightList.get(i));
				}
				heightDataAdapter.deleteheightList.clear();
				mTitleRight.setText(R.string.btn_editor);
				editorStatus = false;
			} else {
				mTitleRight.setText(R.string.btn_commit);
				editorStatus = true;
			}
			heightDataAdapter.setStatus(editorStatus);
			heightDataAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * false means browsing and true means edit mode; commit is the only method here that changes
	 * it.
	 */
	boolean editorStatus = false;

	/**
	 * Page size passed to every list query.
	 */
	private static final int COUNT = 10;

	List bpDataList = null;
	List weightDataList = null;
	List heightDataList = null;
	MyBPDataListAdapter bpDataAdapter;
	MyWeightDataListAdapter weightDataAdapter;
	MyHeightDataListAdapter heightDataAdapter;

	BasisLocalData basisLocalData;

	String dataType;
	/**
	 * Page argument for the list queries; it starts at 1, so the post-increment in initList passes
	 * 1 and leaves 2 in the field.
	 */
	int position = 1;

	private void initList() {
		initTitle();

		this.dataListView = (ListView) this.findViewById(R.id.listview);
		if (getString(R.string.Blood_pressure).equals(dataType)) {
			bpDataList = basisLocalData.getBPRList(UITemporaryData.getMemberId(), COUNT, position++);
			bpDataAdapter = new MyBPDataListAdapter(mContext, bpDataList);
			dataListView.setAdapter(bpDataAdapter);
			// The adapter is set even when the result is null or empty; in that case only the
			// no-data label is made visible.
			if (bpDataList == null || bpDataList.size() == 0) {
				nodataText.setVisibility(View.VISIBLE);
			}
		} else if (getString(R.string.pedometer).equals(dataType)) {
			// no list for pedometer data
		} else if (getString(R.string.height).equals(dataType)) {
			heightDataList = basisLocalData.getHeightList(UITemporaryData.getMemberId(), COUNT,
					position++);
			heightDataAdapter = new MyHeightDataListAdapter(mContext, heightDataList);
			dataListView.setAdapter(heightDataAdapter);
			if (heightDataList == null || heightDataList.size() == 0) {
				nodataText.setVisibility(View.VISIBLE);
			}
		} else if (getString(R.string.Weight).equals(dataType)) {
			weightDataList = basisLocalData.getWeightList(UITemporaryData.getMemberId(), COUNT,
					position++);
			weightDataAdapter = new MyWeightDataListAdapter(mContext, weightDataList,
					mContext.getResources().getStringArray(R.array.device_type));
			dataListView.setAdapter(weightDataAdapter);
			if (weightDataList == null || weightDataList.size() == 0) {
				nodataText.setVisibility(View.VISIBLE);
			}
		}
		// The scroll listener is attached for every type, including pedometer, which sets no
		// adapter.
		this.dataListView.setOnScrollListener(new DataListScrollListener(this));
	}

	private void initTitle() {
		this.initBase();
		// The title is the type label, a space, then the history string.
		this.mTitleText.setText(dataType + " " + this.getString(R.string.instr_history));
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setText(R.string.btn_editor);
		mTitleRight.setOnClickListener(new DataListCommitClickListener(this));

		// nodataText has to be looked up here, because initList reads it right after initTitle
		// returns.
		nodataText = (TextView) this.findViewById(R.id.nodata_text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_list);

		// If the extra is missing, dataType is null, no equals check matches, and the list gets no
		// adapter.
		dataType = getIntent().getStringExtra("DATATYPE");

		this.basisLocalData = BasisLocalData.getInstance();
		// Without an account the screen closes before any title or list is built.
		if (basisLocalData.getAccount() == null) {
			this.finish();
		} else {
			this.initList();
		}
	}
}
