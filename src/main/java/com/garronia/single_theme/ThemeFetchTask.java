/*
 * Asks the server for the current theme and compares it with the cached copy in
 * application.accessChecker and with files on disk. The result is left in activity fields: entries
 * for files to fetch, the topChanged, tabChanged and contentChanged flags, and hasNetworkError,
 * hasApiError and apiError. doInBackground must read the old accessChecker before replacing it,
 * because every date comparison is against that cache. Stale images and store rows are deleted
 * during this pass, but new data reaches the stores only later: in onPostExecute, or in
 * DownloadFilesTask once its downloads succeed. onPostExecute picks the next step in a fixed
 * order: download queue first, then errors, then save and navigate.
 */
package com.garronia.single_theme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import co.common.lib.util.DateChecker;
import co.common.util.android.RandomStrings;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ThemeSpecTab;
import com.garronia.model.ThemeSpecTabGroup;
import com.garronia.model.ApiError;
import com.garronia.model.AccessChecker;
import com.garronia.model.ThemeSpec;
import com.garronia.model.db.MemberMenuStore;
import com.garronia.model.db.MoreMenuStore;
import com.garronia.model.db.ShopSettingsLoader;
import com.garronia.model.db.SpecStore;
import com.garronia.model.db.TabStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts getTheme and works out which images are missing or stale. It queues them in
 * activity.entries, prunes images of dropped menu entries and builds a new themeData in
 * memory. onPostExecute then downloads, reports an error, or saves and opens the main screen.
 */
class ThemeFetchTask extends AsyncTask<Void, Void, Void> {

	final SplashActivity activity;
	
	ThemeFetchTask(SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same storage-root containment test as in DownloadFilesTask: canonical paths compared, with a
	 * trailing separator so a sibling directory sharing the root's prefix does not pass.
	 */
	private boolean isInStorage(File file) {
		try {
			String root = new File(activity.application.storageRoot + File.separator).getCanonicalPath();
			if(!root.endsWith(File.separator)) root += File.separator;
			return file.getCanonicalPath().startsWith(root);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Matches on id, compared as strings, so an id of any type works and two null ids both read as
	 * "null"; with matchGroup the group must match too. An old item with id 7 in group A is kept
	 * under matchGroup only if the new list has id 7 in group A; without matchGroup, any id 7
	 * keeps it.
	 */
	private static boolean containsTab(List<ThemeSpecTab> list, ThemeSpecTab tab, boolean matchGroup) {
		for(ThemeSpecTab t : list) {
			if(String.valueOf(t.id).equals(String.valueOf(tab.id))
					&& (!matchGroup || String.valueOf(t.group).equals(String.valueOf(tab.group)))) return true;
		}
		return false;
	}
	
	@Override
	protected void onPreExecute() {
		// Loading state is turned on here and turned off again in both onCancelled and
		// onPostExecute.
		activity.setLoading(true);
		
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		String url = String.format("%s/getTheme", activity.application.apiHostname);
			
		// always execute getTheme request
		try {
			String options = "device_type=android";
			// The body is the single form field device_type=android; an IOException from this call
			// ends the pass with hasNetworkError set.
			String jsonResult = co.common.lib.util.network.NetworkClient.post(url, options, MyApplication.getInstance().apiKey, MyApplication.getInstance().tokenName);
			
			// Malformed JSON or a missing status goes to the JSONException handler, which sets
			// hasApiError.
			JSONObject json = new JSONObject(jsonResult);
			// Status 0 is the server reporting an error; activity.entries and accessChecker are
			// left as they were in that case.
			if(json.getInt("status") == 0) {

				// server-side error
				activity.hasApiError = true;
				activity.apiError = new ApiError(activity, json);
				
			} else {
			
				/**
				 * Declare download list here
				 * 
				 */
				activity.entries = new ArrayList<DownloadItem>();
				
				// The queue was just replaced, so nothing from an earlier pass carries over. Each
				// item's key is the file name under storageRoot and its value is the URL that
				// DownloadFilesTask fetches.
				JSONObject data = json.getJSONObject("data");
				JSONObject jsonSpec = data.getJSONObject("spec");

				// The raw type decides below whether the content image is queued: only values
				// above 1 add it.
				int themeType = jsonSpec.getInt("type");

				ThemeSpec spec = ThemeSpec.fromJson(activity, jsonSpec);

				/**
				 * 
				 * Check and update spec background if it changes, downloads and gets them
				 * 
				 */

				// check whether spec needs to be changed
				if(activity.application.accessChecker != null && activity.application.accessChecker.spec != null) {

					// checking if there's change in each background respectively

					// TOP: if top bg exists then compare
					if(spec.topBg != null && !spec.topBg.equals("")) {
						// DateChecker compares the dates using the pattern "yyyy-MM-dd HH:mm:ss".
						// These flags are set only when a cached spec exists; otherwise they keep
						// the values the activity fields already held, and the file checks below
						// can still force them true.
						activity.topChanged = !DateChecker.isSame(spec.topModify, activity.application.accessChecker.spec.topModify, "yyyy-MM-dd HH:mm:ss");
					} else {
						activity.topChanged = false;
					}

					// TAB
					if(jsonSpec.isNull("tab")) activity.tabChanged = false;
					else activity.tabChanged = !DateChecker.isSame(spec.tabModify, activity.application.accessChecker.spec.tabModify, "yyyy-MM-dd HH:mm:ss");

					// CONTENT
					if(jsonSpec.isNull("content")) activity.contentChanged = false;
					else activity.contentChanged = !DateChecker.isSame(spec.contentModify, activity.application.accessChecker.spec.contentModify, "yyyy-MM-dd HH:mm:ss");
				}

				// top bg
				File topBgFile = new File(activity.application.storageRoot + File.separator + spec.topBg);
				// A missing file forces a download even when the dates match, so an image removed
				// from storage is fetched again.
				if(!topBgFile.exists()) activity.topChanged = true;
				if(activity.topChanged) {
					// The random 10-character query makes every request URL differ, so no cached
					// response for an earlier identical URL is matched. An empty top name queues
					// nothing.
					if(!spec.topBg.equals("")) activity.entries.add(new DownloadItem(activity, spec.topBg, spec.topBgImage + "?" + RandomStrings.generate(10)));
				}

				// tab bg
				File tabBgFile = new File(activity.application.storageRoot + File.separator + spec.tabBg);
				if(!tabBgFile.exists()) activity.tabChanged = true;
				if(activity.tabChanged) {
					activity.entries.add(new DownloadItem(activity, spec.tabBg, spec.tabBgImage + "?" + RandomStrings.generate(10)));
				}

				// content bg and image
				File contentBgFile = new File(activity.application.storageRoot + File.separator + spec.contentBg);
				if(!contentBgFile.exists()) activity.contentChanged = true;
				// With isTab 0, a missing content image also marks content as changed; otherwise
				// only the content background file is checked.
				if(spec.isTab == 0) {
					File contentImageFile = new File(activity.application.storageRoot + File.separator + spec.contentImage);
					if(!contentImageFile.exists()) activity.contentChanged = true;
				}
				if(activity.contentChanged) {
					if(!spec.contentBg.equals("")) activity.entries.add(new DownloadItem(activity, spec.contentBg, spec.contentBgImage + "?" + RandomStrings.generate(10)));
					if(themeType > 1) activity.entries.add(new DownloadItem(activity, spec.contentImage, spec.contentImageImage + "?" + RandomStrings.generate(10)));
				}

				/**
				 * 
				 * Check and download tabs and their images
				 * 
				 */

				JSONArray jsonTabs = data.getJSONArray("spec_tab");
				// Stored tabs are read before any pruning below, so oldTabs holds the full
				// previous set.
				List<ThemeSpecTab> tabs = ThemeSpecTab.fromJsonArray(activity, jsonTabs, activity.application.shopId, spec.type, jsonSpec.optInt("is_icon"), true);
				List<ThemeSpecTab> oldTabs = TabStore.getAll(activity, activity.application.shopId);

				int length = tabs.size();
				// Tab images are compared, queued and pruned only in icon mode. With isIcon 0 the
				// new tabs still replace accessChecker.tabs at the end, but no tab image is
				// fetched or deleted here.
				if(spec.isIcon > 0) {
					// download and compare with old tabs it is in icon mode
					for(int i = 0; i < length; i ++) {
						ThemeSpecTab newTab = tabs.get(i);

						boolean needsDownload = false;

						// and downloads this tab image
						if(activity.application.accessChecker == null || activity.application.accessChecker.tabs == null) {
							// Without a cached tab list, every tab with an image is queued.
							needsDownload = true;
						} else {
							// downloads this tab image
							ThemeSpecTab oldTab = TabStore.find(activity, activity.application.shopId, newTab.id);
							// For each tab: if it is not stored, it is downloaded. If its modified
							// date changed, the old image is deleted (when inside storage) and the
							// new one downloaded. If the date is equal, it is downloaded only when
							// the stored image file is gone.
							if(oldTab == null) {
								needsDownload = true;
							} else {
								// compare modification dates
								if(!DateChecker.isSame(newTab.modified, oldTab.modified, "yyyy-MM-dd HH:mm:ss")) {
									// delete old image and download new image
									if(!oldTab.imagePath.equals("")) {
										File imgFile = new File(activity.application.storageRoot + File.separator + oldTab.imagePath);
										// isInStorage keeps this deletion inside storageRoot.
										if(imgFile != null && isInStorage(imgFile)) imgFile.delete();
									}

									needsDownload = true;
								} else {
									// file does not exist
									File imgFile = new File(activity.application.storageRoot + File.separator + oldTab.imagePath);
									if(!imgFile.exists()) {
										needsDownload = true;
									}
								}
							}
						}

						// add to the list if necessary
						if(needsDownload) {
							// Tabs with an empty imagePath are never queued, even when marked for
							// download.
							if(!newTab.imagePath.equals("")) activity.entries.add(new DownloadItem(activity, newTab.imagePath, newTab.imageUrl + "?" + RandomStrings.generate(10)));
						}
					}

					if(oldTabs != null) {
						// delete unnecessary tabs
						int lengthOld = oldTabs.size();
						// Stored entries whose ids are absent from the new list are removed.
						for(int i = 0; i < lengthOld; i ++) {
							// Pruning ignores group: an old tab survives if any new tab shares its
							// id. Otherwise its image and TabStore row are removed now, before any
							// download starts and whether or not that download later succeeds.
							if(containsTab(tabs, oldTabs.get(i), false)) continue;
							if(!oldTabs.get(i).imagePath.equals("")) {
								File imgFile = new File(activity.application.storageRoot + File.separator + oldTabs.get(i).imagePath);
								if(imgFile.exists() && isInStorage(imgFile)) imgFile.delete();
							}

							TabStore.delete(activity, activity.application.shopId, oldTabs.get(i).id);
						}
					}
				}

				/**
				 * 
				 * Check and download more menu if exists
				 * 
				 */
				List<ThemeSpecTab> moreTabs = new ArrayList<ThemeSpecTab>();
				// spec_more arrives either as an object of groups or as a flat array; either way
				// the result is one flat list whose group field tells items apart. If it is
				// missing or of another type, the list stays empty.
				if(data.opt("spec_more") instanceof JSONObject) {
					// always import this as group-supported
					List<ThemeSpecTabGroup> groupedMoreTabs = ThemeSpecTabGroup.fromJson(activity, data.optJSONObject("spec_more"), activity.application.shopId, spec.type, 1, false);

					moreTabs = new ArrayList<ThemeSpecTab>();

					int lengthMore = groupedMoreTabs.size();
					for(int i = 0; i < lengthMore; i ++) {
						moreTabs.addAll(groupedMoreTabs.get(i).tabs);
					}
				} else if(data.opt("spec_more") instanceof JSONArray) {
					// ungrouped more menu, put all tabs in the compat group
					moreTabs = ThemeSpecTab.fromJsonArray(activity, data.optJSONArray("spec_more"), activity.application.shopId, spec.type, 1, false);

					int lengthMore = moreTabs.size();
					for(int i = 0; i < lengthMore; i ++) {
						// Flat arrays get this fixed group name, so they can be found and pruned
						// by id and group like grouped items.
						moreTabs.get(i).group = "more-menu-group-compat";
					}
				}

				// Read before the deletions below, so every previous row is compared.
				List<ThemeSpecTab> oldMoreTabs = MoreMenuStore.getAll(activity, activity.application.shopId);

				int lengthMore = moreTabs.size();
				for(int i = 0; i < lengthMore; i ++) {
					boolean needsDownload = false;
					ThemeSpecTab newTab = moreTabs.get(i);

					// and downloads this tab image
					if(activity.application.accessChecker == null || activity.application.accessChecker.moreMenu == null) {
						needsDownload = true;
					} else {
						// downloads this tab image
						ThemeSpecTab oldTab = MoreMenuStore.find(activity, activity.application.shopId, newTab.id, newTab.group);
						// More-menu rows are looked up by id and group, so the same id in two
						// groups counts as two entries.
						if(oldTab == null) {
							needsDownload = true;
						} else {
							// compare modification dates
							if(!DateChecker.isSame(newTab.modified, oldTab.modified, "yyyy-MM-dd HH:mm:ss")) {
								// delete old image and download new image
								if(!oldTab.imagePath.equals("")) {
									File imgFile = new File(activity.application.storageRoot + File.separator + oldTab.imagePath);
									if(imgFile.exists() && isInStorage(imgFile)) imgFile.delete();
								}

								needsDownload = true;
							} else {
								// file does not exist
								File imgFile = new File(activity.application.storageRoot + File.separator + oldTab.imagePath);
								if(!imgFile.exists()) {
									needsDownload = true;
								}
							}
						}
					}

					// add to the list if necessary
					if(needsDownload) {
						if(!newTab.imagePath.equals("")) activity.entries.add(new DownloadItem(activity, newTab.imagePath, newTab.imageUrl + "?" + RandomStrings.generate(10)));
					}
				}

				if(oldMoreTabs != null) {
					// delete unnecessary tabs
					int lengthOld = oldMoreTabs.size();
					// Same id-based pruning as for tabs, also matching group, against the flattened list.
					for(int i = 0; i < lengthOld; i ++) {
						// With an empty moreTabs, for instance when spec_more is absent, every
						// stored more-menu row and its image is deleted, since containsTab finds
						// no match.
						if(containsTab(moreTabs, oldMoreTabs.get(i), true)) continue;
						if(!oldMoreTabs.get(i).imagePath.equals("")) {
							File imgFile = new File(activity.application.storageRoot + File.separator + oldMoreTabs.get(i).imagePath);
							if(imgFile.exists() && isInStorage(imgFile)) imgFile.delete();
						}

						MoreMenuStore.delete(activity, activity.application.shopId, oldMoreTabs.get(i).id, oldMoreTabs.get(i).group);
					}
				}

				/**
				 * 
				 * Check and download all MemberMenu elements
				 * 
				 */

				JSONArray jsonMemberMenu = null;
				
				List<ThemeSpecTab> memberMenuTabs = new ArrayList<ThemeSpecTab>();
				// Member menu handling, including pruning, happens only when the key is present.
				// Without it, stored rows are left alone, yet memberMenuTabs stays an empty list
				// and still replaces accessChecker.memberMenu below.
				if(data.has("member_menu")) {
					jsonMemberMenu = data.getJSONArray("member_menu");

					// parse member menu
					memberMenuTabs = ThemeSpecTab.fromJsonArray(activity, jsonMemberMenu, activity.application.shopId, spec.type, 1, false);

					List<ThemeSpecTab> oldMemberMenuTabs = MemberMenuStore.getAll(activity, activity.application.shopId);

					// The count comes from the raw JSON array, so the parsed list is expected to
					// hold one tab per element.
					int lengthMemberMenuTabs = jsonMemberMenu.length();
					for(int i = 0; i < lengthMemberMenuTabs; i ++) {
						boolean needsDownload = false;
						ThemeSpecTab newTab = memberMenuTabs.get(i);

						// and downloads this tab image
						if(activity.application.accessChecker == null || activity.application.accessChecker.memberMenu == null) {
							needsDownload = true;
						} else {
							// downloads this tab image
							ThemeSpecTab oldTab = MemberMenuStore.find(activity, activity.application.shopId, newTab.id);
							if(oldTab == null) {
								needsDownload = true;
							} else {
								// compare modification dates
								if(!DateChecker.isSame(newTab.modified, oldTab.modified, "yyyy-MM-dd HH:mm:ss")) {
									// delete old image and download new image
									if(!oldTab.imagePath.equals("")) {
										File imgFile = new File(activity.application.storageRoot + File.separator + oldTab.imagePath);
										if(imgFile.exists() && isInStorage(imgFile)) imgFile.delete();
									}

									needsDownload = true;
								} else {
									// file does not exist
									File imgFile = new File(activity.application.storageRoot + File.separator + oldTab.imagePath);
									if(!imgFile.exists()) {
										needsDownload = true;
									}
								}
							}
						}

						// add to the list if necessary
						if(needsDownload) {
							if(!newTab.imagePath.equals("")) activity.entries.add(new DownloadItem(activity, newTab.imagePath, newTab.imageUrl + "?" + RandomStrings.generate(10)));
						}
					}

					if(oldMemberMenuTabs != null) {
						// delete unnecessary tabs
						int lengthOld = oldMemberMenuTabs.size();
						for(int i = 0; i < lengthOld; i ++) {
							// Pruning is by id only, as for tabs.
							if(containsTab(memberMenuTabs, oldMemberMenuTabs.get(i), false)) continue;
							if(!oldMemberMenuTabs.get(i).imagePath.equals("")) {
								File imgFile = new File(activity.application.storageRoot + File.separator + oldMemberMenuTabs.get(i).imagePath);
								if(imgFile.exists() && isInStorage(imgFile)) imgFile.delete();
							}

							MemberMenuStore.delete(activity, activity.application.shopId, oldMemberMenuTabs.get(i).id);
						}
					}
				}

				/**
				 * Kept in memory here and saved to the database before going to main
				 */

				activity.application.accessChecker = new AccessChecker();
				// The cache is replaced only after every comparison above, since all of them read
				// the old accessChecker; nothing is written to the stores here.
				activity.application.accessChecker.spec = spec;
				activity.application.accessChecker.tabs = tabs;
				activity.application.accessChecker.moreMenu = moreTabs;
				activity.application.accessChecker.memberMenu = memberMenuTabs;
			}
			
		} catch (IOException e) {
			
			// No new accessChecker is set on this path, so onPostExecute can still fall back to
			// the previous cache.
			activity.hasNetworkError = true;
			e.printStackTrace();
			
		} catch (JSONException e) {
			
			// apiError is left as it was, so the server-message dialog appears only if an ApiError
			// object exists. entries may already hold items queued before the failing key.
			activity.hasApiError = true;
			e.printStackTrace();
			
		}
		
		return null;
	}

	@Override
	protected void onCancelled() {
		// Clears activity.loginTask and the loading state, as onPostExecute does.
		activity.loginTask = null;
		activity.setLoading(false);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(final Void result) {
		activity.loginTask = null;
		activity.setLoading(false);
		
		// The queue is checked before the error flags, so a non-empty queue starts downloading
		// even if an error flag is set; saving and navigation are then left to DownloadFilesTask.
		if(activity.entries != null && activity.entries.size() > 0) {

			// If a download task is still recorded, nothing new starts and super.onPostExecute is
			// skipped too.
			if(activity.backgroundTask != null) return;
			
			// goes ahead with download files task
			activity.backgroundTask = new DownloadFilesTask(activity);
			activity.backgroundTask.execute();
		
		} else if(activity.hasNetworkError || activity.hasApiError) {

			// severe network problem
			if(activity.hasApiError && activity.apiError != null && activity.apiError.code.equals(activity.application.serverErrorCode)) {
				
				// server rejects this call, show its message
				AlertDialog alert = new AlertDialog.Builder(activity)
						.setMessage(activity.apiError.message)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
					
						}).create();
				
				// Only an API error whose code equals application.serverErrorCode shows the
				// server's own message. Its OK button just closes the dialog, and the method
				// returns without navigating.
				alert.show();
				
				// stylize
				TextView textView = (TextView) alert.findViewById(android.R.id.message);
				// As in DownloadFilesTask, the views exist only after show(), and any that are
				// missing are skipped.
				if(textView != null) {
					Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
					
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
					textView.setTypeface(typeface);
				}
				
				Button button = (Button) alert.findViewById(android.R.id.button1);
				if(button != null) {
					Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
					
					button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
					button.setTypeface(typeface);
				}
				
				return;
			}

			// Falls back to the cached theme when spec and tabs are both present; on these error
			// paths the cache was not replaced by this pass.
			if(activity.application.accessChecker != null && activity.application.accessChecker.spec != null && activity.application.accessChecker.tabs != null) {
				// just let the user re-enter the app
				activity.loadThemeAndNavigate();
			} else {
				// no cached theme data, ask the user to retry
				String message = activity.getString(R.string.network_unavailable_desc);
			
				// Without a cache the user can retry, which goes back through
				// checkStoragePermission, or cancel, which starts nothing. This dialog is not made
				// non-cancelable, so back also closes it.
				AlertDialog alert = new AlertDialog.Builder(activity)
						.setTitle(R.string.network_unavailable)
						.setMessage(message)
						.setPositiveButton(R.string.retry, new RetryThemeFetchListener(this))
						.setNegativeButton(R.string.cancel, new NoOpClickListener(this))
						.create();
				
				alert.show();
				
				// stylize
				TextView textView = (TextView) alert.findViewById(android.R.id.message);
				if(textView != null) {
					Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
					
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
					textView.setTypeface(typeface);
				}
				
				Button positiveButton = (Button) alert.findViewById(android.R.id.button1);
				Button negativeButton = (Button) alert.findViewById(android.R.id.button2);
				
				if(positiveButton != null) {
					Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
					
					positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
					positiveButton.setTypeface(typeface);
				}
				
				if(negativeButton != null) {
					Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
					
					negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
					negativeButton.setTypeface(typeface);
				}
			}
			
		} else {

			// No downloads and no errors: the data built in doInBackground is saved now, each part
			// only when non-null, and then the main screen is loaded.
			ShopSettingsLoader.save(activity, activity.application.shopSettings);

			// save the fetched theme data to the database
			if(activity.application.accessChecker != null) {
				if(activity.application.accessChecker.spec != null) SpecStore.save(activity, activity.application.shopId, activity.application.accessChecker.spec);
				if(activity.application.accessChecker.tabs != null) TabStore.save(activity, activity.application.shopId, activity.application.accessChecker.tabs);
				if(activity.application.accessChecker.moreMenu != null) MoreMenuStore.save(activity, activity.application.shopId, activity.application.accessChecker.moreMenu);
				if(activity.application.accessChecker.memberMenu != null) MemberMenuStore.save(activity, activity.application.shopId, activity.application.accessChecker.memberMenu);
			}

			// reaches main section
			activity.loadThemeAndNavigate();
		}
		
		super.onPostExecute(result);
	}
}
