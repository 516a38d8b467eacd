/*
 * Takes the server's download reply and parses each record kind out of its downloadFile object
 * through the ServerThread resolve methods. Only after all parsing does it write the results to
 * local storage through DataFactory and refresh the derived statistics. Along the way it
 * broadcasts a progress extra rising from 0 to 100. Each resolve call, and most writes, sit in
 * their own try, so one bad section drops only that kind of data. A successful run ends by sending
 * order code 2, stamping the stored Account with nextTs and clearing transactionStat.
 */
package com.calrovia.dp.storage;

import android.content.Intent;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.net.DownloadFileCallback;
import com.calrovia.tools.LSLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download callback that reads and updates the entry, context, localDataManager and
 * transactionStat of the ServerThread it was built with.
 */
class DownloadDataHandler extends DownloadFileCallback {
		final ServerThread serverThread;

		DownloadDataHandler(ServerThread thread) {
			serverThread = thread;
		}

		/**
		 * A request-level error ends the transaction and sends order code 3. Unlike the upload
		 * handlers, it does not put the entry back on the queue.
		 */
		@Override
		public void onError(int statusCode, String errorMsg) {
			super.onError(statusCode, errorMsg);
			serverThread.transactionStat = 0;
			serverThread.localDataManager.myNewTips.order(3);
		}

		@Override
		public void onSuccess(final int responseCode, final JSONObject response) {
			// nextTs is kept for the end of a successful run, where it becomes the ts of both the
			// downloaded account and the stored one. optLong gives 0 when the key is missing.
			Long nextTs = response.optLong("nextTs");
			// optJSONObject gives null when downloadFile is absent or is not an object, and that
			// value goes unchanged to every resolve call below.
			JSONObject downloadFile = response.optJSONObject("downloadFile");
			// A 500 ends the run before any parsing or writing. It uses the same order code 3 as
			// every other failure exit in this handler.
			if (responseCode == 500) {
				serverThread.transactionStat = 0;
				serverThread.localDataManager.myNewTips.order(3);
				return;
			} if (responseCode == 200) {
					// Each result starts as null and stays null when its resolve call throws. The
					// storing stage below skips null lists.
					Account account = null;
					List weightRecord = null;
					List bpRecord = null;
					List heightRecord = null;
					List<DeviceBinding> deviceBindings = null;
					List devices = null;
					List accountBindings = null;
					List members = null;
					List<MemberGoal> memberGoals = null;
					List<PedometerRecord> pedometerRecord = null;
					List dBBmirecord = null;
					List healthAdvices = null;
					List<SleepTime>  sleepTimes =  null;
					// One Intent is reused for every progress broadcast, and each putExtra
					// overwrites the previous progress value before the next send. The action is
					// the package name with resolveData appended directly, with no separator.
					Intent intent = new Intent();
					intent.setAction(serverThread.myContext.getPackageName()+"resolveData");
					intent.putExtra("progress", 0);
					serverThread.myContext.sendBroadcast(intent);
					try {
						account = serverThread.resolveAccount(downloadFile);
					} catch (JSONException e2) {
						e2.printStackTrace();
						LSLog.d(3, "JSONException:" + e2.getMessage());
					}
					// With a nonzero entry.ts, a missing account does not stop the run: parsing
					// carries on and only the account write is skipped.
					if (serverThread.entry.ts == 0L && account == null) {// 当账号第一次登陆，并且没有账号信息时，说明是真正的错误
						serverThread.transactionStat = 0;
						serverThread.localDataManager.myNewTips.order(3);
						return;
					}
					try {
						accountBindings = serverThread.resolveAccountBinding(downloadFile);
					} catch (JSONException e1) {
						e1.printStackTrace();
						LSLog.d(3, "JSONException:" + e1.getMessage());
					}
					try {
						members = serverThread.resolveMember(downloadFile);
					} catch (JSONException e2) {
						e2.printStackTrace();
						LSLog.d(3, "JSONException:" + e2.getMessage());
					}
					// Members follow the same rule when entry.ts is 0. A null or empty member
					// list, for example a members section that parses to zero entries, aborts with
					// order code 3 while nothing has yet been written.
					if (serverThread.entry.ts == 0L && (members == null || members.size() == 0)) {
						serverThread.transactionStat = 0;
						serverThread.localDataManager.myNewTips.order(3);
						return;
					}
					try {
						memberGoals = serverThread.resolveMemberGoals(downloadFile);
					} catch (JSONException e1) {
						e1.printStackTrace();
						LSLog.d(3, "JSONException:" + e1.getMessage());
					}
					try {
						sleepTimes = serverThread.resolveSleepTimes(downloadFile);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					intent.putExtra("progress", 10);
					serverThread.myContext.sendBroadcast(intent);
					try {
						devices = serverThread.resolveDevices(downloadFile);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						deviceBindings = serverThread.resolveDeviceBinding(downloadFile);
					} catch (JSONException e) {
						e.printStackTrace();
						LSLog.d(3, "JSONException:" + e.getMessage());
					}

					try {
						weightRecord = serverThread.resolveWeightRecord(downloadFile);
					} catch (JSONException e) {
						e.printStackTrace();
						LSLog.d(3, "JSONException:" + e.getMessage());
					}
					try {
						bpRecord = serverThread.resolveBPRecord(downloadFile);
					} catch (JSONException e) {
						e.printStackTrace();
						LSLog.d(3, "JSONException:" + e.getMessage());
					}
					intent.putExtra("progress", 20);
					serverThread.myContext.sendBroadcast(intent);
					try {
						heightRecord = serverThread.resolveHeight(downloadFile);
					} catch (JSONException e) {
						e.printStackTrace();
						LSLog.d(3, "JSONException:" + e.getMessage());
					}
					
					try {
						dBBmirecord = serverThread.resolveBmirecord(downloadFile);
					} catch (JSONException e) {
						e.printStackTrace();
						LSLog.d(3, "JSONException:" + e.getMessage());
					}
					
					try {
						pedometerRecord = serverThread.resolvePedometerRecord(downloadFile);
					} catch (JSONException e) {
						e.printStackTrace();
						LSLog.d(3, "JSONException:" + e.getMessage());
					}
					
					try {
						healthAdvices = serverThread.resolveHealthAdvices(downloadFile);
					} catch (JSONException e) {
						e.printStackTrace();
						LSLog.d(3, "JSONException:" + e.getMessage());
					}

					intent.putExtra("progress", 30);
					serverThread.myContext.sendBroadcast(intent);
				
					// Storing starts only once every section has been parsed. The downloaded
					// account id is adopted only when the local accountId is null or empty, so an
					// existing id is kept. The account is stamped with nextTs before replace.
					if (account != null) {
						try {
							if (serverThread.localDataManager.accountId == null
									|| serverThread.localDataManager.accountId.equals("")) {
								serverThread.localDataManager.accountId = account.id;
							}
							account.ts = nextTs;
							DataFactory.getInstance(serverThread.myContext).replace(account);
							if (serverThread.localDataManager.myNewTips!=null) {
								serverThread.localDataManager.myNewTips.newData(5);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Account bindings and members are written only when their list is non-null
					// and non-empty. A failing write is caught, so the later kinds are still
					// stored.
					if (accountBindings != null && accountBindings.size() != 0) {
						try {
							DataFactory.getInstance(serverThread.myContext).replaces(
									accountBindings);
							if (serverThread.localDataManager.myNewTips!=null) {
								serverThread.localDataManager.myNewTips.newData(12);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
					}
					if (members != null && members.size() != 0) {
						try {
							DataFactory.getInstance(serverThread.myContext).replaces(members);
							if (serverThread.localDataManager.myNewTips!=null) {
								serverThread.localDataManager.myNewTips.newData(6);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
					}
					intent.putExtra("progress", 35);
					serverThread.myContext.sendBroadcast(intent);

					if (memberGoals != null && memberGoals.size() != 0) {
						try {
							// For each goal, a stored goal with the same memberId, type, period
							// and marTime is looked up. If one is found, its id is copied over so
							// that replace is keyed on the existing row's id. The numeric fields
							// become strings for the selection arguments.
							for (MemberGoal memberGoal : memberGoals) {
								MemberGoal goal = (MemberGoal) DataFactory.getInstance(
										serverThread.myContext)
										.getEntity(
												MemberGoal.class,
												" memberId = ? and type = ? and  period = ? and marTime = ? ",
												new String[] {
														memberGoal.memberId,
														"" + memberGoal.type ,
														"" + memberGoal.period ,
														"" + memberGoal.marTime });
								if (null!=goal) {
									memberGoal.id=goal.id;
								}
								DataFactory.getInstance(serverThread.myContext).replace(memberGoal);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
						// An exception in the loop above stops the remaining goals of the batch.
						// Code 16 is still sent, because this notification sits outside the try.
						if (serverThread.localDataManager.myNewTips!=null) {
							serverThread.localDataManager.myNewTips.newData(16);
						}
					}

					if (sleepTimes != null && sleepTimes.size() != 0) {
						try {
							// Each sleep time is stored, that member's category 1 detail rows for
							// the day are deleted, and the day's pedometer records are
							// reprocessed. The delete selects on the first second of the sleep
							// time's day, not on marTime itself.
							for (SleepTime sleepTime : sleepTimes) {
								DataFactory.getInstance(serverThread.myContext).replace(sleepTime);
								//清本地数据，等计算
								DataFactory.getInstance(serverThread.myContext).delete(DBSleepInfoDetail.class, " memberId = ? and marTime = ? and category = ?", 
											new String[]{sleepTime.memberId, Long.toString(TimeUtil.getFirstSecondInDay(sleepTime.marTime)), "1"});
								
								// The range runs from the first to the last second of the same
								// day, so handlePedometerForOneDay gets the whole day's records.
								List<PedometerRecord> pedList = serverThread.localDataManager.getPEDListByTime(sleepTime.memberId, TimeUtil.getFirstSecondInDay(sleepTime.marTime), TimeUtil.getLastSecondInDay(sleepTime.marTime));
								serverThread.localDataManager.handlePedometerForOneDay(pedList, false);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
						if (serverThread.localDataManager.myNewTips!=null) {
							serverThread.localDataManager.myNewTips
									.newData(16);
						}
					}
					intent.putExtra("progress", 45);
					serverThread.myContext.sendBroadcast(intent);
					if (devices != null && devices.size() != 0) {
						try {
							DataFactory.getInstance(serverThread.myContext).replaces(devices);
							if (serverThread.localDataManager.myNewTips!=null) {
								serverThread.localDataManager.myNewTips.newData(13);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
					}
					if (deviceBindings != null && deviceBindings.size() != 0) {
						try {
							DataFactory.getInstance(serverThread.myContext).replaces(
									deviceBindings);
							// Once the bindings are stored, each one is passed to addDeviceMsg2BLE
							// and then to setUserMsg2BLE.
							for (DeviceBinding deviceBinding : deviceBindings) {
								serverThread.localDataManager.addDeviceMsg2BLE(deviceBinding);
								serverThread.localDataManager.setUserMsg2BLE(deviceBinding);
							}
							if (serverThread.localDataManager.myNewTips!=null) {
								serverThread.localDataManager.myNewTips.newData(14);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
					}

					intent.putExtra("progress", 55);
					serverThread.myContext.sendBroadcast(intent);
					if (weightRecord != null && weightRecord.size() != 0) {
						try {
							DataFactory.getInstance(serverThread.myContext).replaces(
									weightRecord);
							// The stored weight records are grouped into a map whose values are
							// lists, and refreshWeightStat runs once per list. Blood pressure and
							// height below follow the same pattern of store, group, then refresh.
							Map<?, ?> weightRecordsMap = serverThread.localDataManager.WeightRecordListByMemberId(weightRecord);
							for (Map.Entry<?, ?> entry : weightRecordsMap.entrySet()) {
								serverThread.localDataManager.refreshWeightStat((List) entry.getValue());
							}
							if (serverThread.localDataManager.myNewTips!=null) {
								serverThread.localDataManager.myNewTips.newData(7);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
					}

					intent.putExtra("progress", 65);
					serverThread.myContext.sendBroadcast(intent);
					// From here on, the bp, height, bmi and health advice lists are checked only
					// for null. An empty list still reaches replaces and still sends its newData
					// code.
					if (bpRecord != null) {
						try {
							DataFactory.getInstance(serverThread.myContext).replaces(
									bpRecord);
							Map<?, ?> baRecordsMap = serverThread.localDataManager.BPRecordListByMemberId(bpRecord);
							for (Map.Entry<?, ?> entry : baRecordsMap.entrySet()) {
								serverThread.localDataManager.refreshBprStat((List) entry.getValue());
							}
							if (serverThread.localDataManager.myNewTips!=null) {
								serverThread.localDataManager.myNewTips.newData(8);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
					}
					if (heightRecord != null) {
						try {
							DataFactory.getInstance(serverThread.myContext).replaces(
									heightRecord);
							Map<?, ?> heightRecordsMap = serverThread.localDataManager.HeightRecordListByMemberId(heightRecord);
							for (Map.Entry<?, ?> entry : heightRecordsMap.entrySet()) {
								serverThread.localDataManager.refreshHeightStat((List) entry.getValue());
							}
							if (serverThread.localDataManager.myNewTips!=null) {
								serverThread.localDataManager.myNewTips.newData(9);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
					}
					if (dBBmirecord != null) {
						try {
							DataFactory.getInstance(serverThread.myContext).replaces(
									dBBmirecord);
							if (serverThread.localDataManager.myNewTips!=null) {
								serverThread.localDataManager.myNewTips.newData(15);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
					}
					if (healthAdvices != null) {
						try {
							DataFactory.getInstance(serverThread.myContext).replaces(
									healthAdvices);
							if (serverThread.localDataManager.myNewTips!=null) {
								serverThread.localDataManager.myNewTips.newData(11);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
					}
					intent.putExtra("progress", 75);
					serverThread.myContext.sendBroadcast(intent);
					if (pedometerRecord != null) {
						List<PedometerRecord> pedometerDailys = new ArrayList<PedometerRecord>();
						List<PedometerRecord> pedometerA4Records = new ArrayList<PedometerRecord>();
						List<SleepInfoA4> sleepInfos = new ArrayList<SleepInfoA4>();
						try {
							// Records are split by dataType: 0 goes to the daily list and 1 to the
							// A4 list. Any other value, say 2, is converted by DataTools into a
							// SleepInfoA4. Each list is then stored with its own replaces call.
							for (PedometerRecord pedometer: pedometerRecord) {
								if (pedometer.dataType == 0) {
									pedometerDailys.add(pedometer);
								} else if (pedometer.dataType == 1) {
									pedometerA4Records.add(pedometer);
								} else {
									sleepInfos.add(DataTools.pedometerRecord2SleepInfoA4(pedometer));
								}
							}
							DataFactory.getInstance(serverThread.myContext).replaces(
									pedometerDailys);
							DataFactory.getInstance(serverThread.myContext).replaces(
									pedometerA4Records);
							DataFactory.getInstance(serverThread.myContext).replaces(
									sleepInfos);
							
						} catch (Exception e) {
							e.printStackTrace();
							LSLog.d(3, "JSONException:" + e.getMessage());
						}
						// The statistics steps sit outside the try, so they run even after a
						// storing failure, on whatever the lists held by then. Progress 80, 90 and
						// 95 are sent only in this branch.
						intent.putExtra("progress", 80);
						serverThread.myContext.sendBroadcast(intent);
						serverThread.localDataManager.handlePedometerForOneDay(pedometerDailys, false);
						intent.putExtra("progress", 90);
						serverThread.myContext.sendBroadcast(intent);
						serverThread.localDataManager.handleA4PedometerStat(pedometerA4Records, false);
						intent.putExtra("progress", 95);
						serverThread.myContext.sendBroadcast(intent);
						serverThread.localDataManager.handleA4SleepInfoStat(sleepInfos);
						
						if (serverThread.localDataManager.myNewTips != null) {
							serverThread.localDataManager.myNewTips.newData(10);
						}
					}
					// 100 is sent even when there were no pedometer records, in which case
					// progress jumps from 75 straight to 100.
					intent.putExtra("progress", 100);
					serverThread.myContext.sendBroadcast(intent);
				} else {
					serverThread.localDataManager.myNewTips.order(3);
					serverThread.transactionStat = 0;
					return;
				}
			
			if (serverThread.entry.ts == 0L) {
				if (serverThread.localDataManager.myNewTips!=null) {
					
				}
			}
			// Reached only after a 200 reply, since every other branch has already returned. Order
			// code 2 is sent here, unlike the 3 of the failure exits.
			serverThread.localDataManager.myNewTips.order(2);
			try {
				// The Account is read back from storage with no selection and its ts is set to
				// nextTs. Any exception is only logged, and transactionStat is still cleared
				// afterwards.
				Account account = (Account) DataFactory.getInstance(serverThread.myContext).getEntity(Account.class,
						null, null);
				account.ts = nextTs;
				DataFactory.getInstance(serverThread.myContext).replace(account);
			} catch (Exception e1) {
				LSLog.d(3, "JSONException:" + e1.getMessage());
			}
			serverThread.transactionStat = 0;
		}
	}
