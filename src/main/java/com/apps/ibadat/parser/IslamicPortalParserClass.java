/*
 * Turns JSON response strings from the app's web services into bean objects, with one public parse
 * method per response type; each builds a fresh bean, fills it from named keys and returns it.
 * Many methods record the top-level "status" and, on a JSONException, overwrite it with "server
 * failed", so callers can check one field for failure. Several parsers also write values into
 * IslamicPortalSharedPrefrences, built from the activity given to the constructor, so later
 * screens can read them without the bean. The mosque parser shares instance fields with its
 * private helpers getPlaces and getPlace, which must run before those fields are copied into the
 * bean.
 */
package com.apps.ibadat.parser;

import android.app.Activity;
import android.util.Log;

import com.apps.ibadat.bean.DetailDuaBean;
import com.apps.ibadat.bean.DetailDuaListBean;
import com.apps.ibadat.bean.DetailWallpaperBean;
import com.apps.ibadat.bean.DownloadZipBean;
import com.apps.ibadat.bean.DuaBean;
import com.apps.ibadat.bean.FbFriendsDetailBean;
import com.apps.ibadat.bean.MosqueLocatorBean;
import com.apps.ibadat.bean.PrayerTimeBean;
import com.apps.ibadat.bean.RecorderBean;
import com.apps.ibadat.bean.RegistrationBean;
import com.apps.ibadat.bean.SoundInfoBean;
import com.apps.ibadat.bean.ThumbBean;
import com.apps.ibadat.bean.TnCBean;
import com.apps.ibadat.bean.TranslationBean;
import com.apps.ibadat.bean.TranslatorBean;
import com.apps.ibadat.bean.ValidityBean;
import com.apps.ibadat.bean.VersionBean;
import com.apps.ibadat.bean.VoiceBean;
import com.apps.ibadat.bean.WallpaperBean;
import com.apps.ibadat.bean.WebServiceResponseTranslationBean;
import com.apps.ibadat.bean.WebserviceResponseQuranTimeBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;
import com.apps.ibadat.helper.HitNetworkHelperClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IslamicPortalParserClass
{
	/**
	 * Used only to build the IslamicPortalSharedPrefrences instances that parseVersionResponse,
	 * parseRegistrationWebServiceResponse, parseTnCWebServiceResponse and parseFbFriendsBean
	 * create.
	 */
	private Activity activity;
	
	public IslamicPortalParserClass(Activity activity) 
	{
		this.activity = activity;
	}
	
	/**
	 * Expects an object whose values are themselves objects, for example
	 * {"k":{"fazr":"..","zuhr":"..","asr":"..","maghrib":"..","isha":".."}}. It reads the five
	 * prayer times from the object under the first name in names(). Any exception is caught and
	 * logged, and the bean is returned holding whatever fields were set before the failure,
	 * possibly none.
	 */
	public  PrayerTimeBean parsePrayerTimeBean(String response)
	{
		PrayerTimeBean prayerTimeBean = new PrayerTimeBean();
		
		try
		{
		 JSONObject jsonObject = new JSONObject(response);
	
		 // On an empty object, names() returns null, so the length call below throws; the catch
		 // then returns an empty bean.
		 JSONArray jsonArray2 = jsonObject.names();
		 
		 Log.e("no of json object "+jsonArray2.length()," ");
		 

		    // The loop runs exactly once, so only the object under the first returned key is read
		    // and any further keys are ignored.
		    for (int j = 0; j < 1; j++)
		    {


		        JSONObject prayerJsonObject = jsonObject.getJSONObject(jsonArray2.get(j).toString());
		        
		        // The server keys "zuhr" and "fazr" feed the Dhuhr and Fajr fields. Each getString
		        // throws if its key is absent, which leaves the fields after it unset.
		        prayerTimeBean.setAsr(prayerJsonObject.getString("asr"));
		        prayerTimeBean.setDhuhr(prayerJsonObject.getString("zuhr"));
		        prayerTimeBean.setFajr(prayerJsonObject.getString("fazr"));
		        prayerTimeBean.setIsha(prayerJsonObject.getString("isha"));		        
		        prayerTimeBean.setMaghrib(prayerJsonObject.getString("maghrib"));
		        
		    }
		}	
		catch (Exception e)
		{
		   e.printStackTrace();
		}
		
		return prayerTimeBean;
	}
	
	
	/**
	 * Builds a DuaBean whose list holds one DetailDuaBean per category that has a non-empty "list"
	 * array. It returns the bean only when the top-level "dua" key exists. When that key is
	 * absent, or after any JSONException, it returns null, so callers must null-check the result
	 * rather than read its response string.
	 */
	public DuaBean parseDuaWebServiceResponse(String response)
	{
		DuaBean duaBean = new DuaBean();
		
		ArrayList<DetailDuaBean> detailDuaBeans = new ArrayList<DetailDuaBean>();
		
		try 
		{
			JSONObject jsonObject = new JSONObject(response);
			// getString throws when "status" is missing, so such a response goes straight to the
			// catch and the method returns null.
			duaBean.setResponseString(jsonObject.getString("status"));
			
			if (jsonObject.has("status"))
			{
				duaBean.setResponseString(jsonObject.getString("status"));
			}
			if (jsonObject.has("dua"))
			{
				JSONArray duaArray = jsonObject.getJSONArray("dua");
				
				// getJSONArray throws rather than returning null, so only the length test matters
				// here; an empty "dua" array still gives a bean with an empty list.
				if (duaArray != null && duaArray.length() > 0)
				{
				
					for (int i = 0; i < duaArray.length(); i++) 
					{
						// Filters out categories. For example, an entry with "list":[] fails this
						// test and is skipped, so the output can be shorter than the input array.
						if (duaArray.getJSONObject(i).has("list") && duaArray.getJSONObject(i).getJSONArray("list").length() > 0) 
						{
							DetailDuaBean detailDuaBean = new DetailDuaBean();
							
							// The category name and its Arabic title come from the category entry;
							// a missing key aborts the whole parse, which then returns null.
							detailDuaBean.setCategory(duaArray.getJSONObject(i).getString("category"));
							detailDuaBean.setCategoryArabic(duaArray.getJSONObject(i).getString("arabic"));
							
							if (duaArray.getJSONObject(i).has("list"))
							{
								
								ArrayList<DetailDuaListBean> detailDuaListBeans = new ArrayList<DetailDuaListBean>();
								
								JSONArray listArray = duaArray.getJSONObject(i).getJSONArray("list");
								
								// Each list entry becomes one DetailDuaListBean, kept in input
								// order, and each entry needs all three keys: arabic, translation
								// and transliteration.
								for (int j = 0; j < listArray.length(); j++)
								{
									DetailDuaListBean detailDuaListBean = new DetailDuaListBean();
									
									detailDuaListBean.setArabic(listArray.getJSONObject(j).getString("arabic"));
									detailDuaListBean.setTranslation(listArray.getJSONObject(j).getString("translation"));
									detailDuaListBean.setTransliteration(listArray.getJSONObject(j).getString("transliteration"));
								
									detailDuaListBeans.add(detailDuaListBean);
								}
								detailDuaBean.setDetailDuaListBeans(detailDuaListBeans);
							}
							detailDuaBeans.add(detailDuaBean);
						}
					}
				}
				
				// Set even when empty, so any response with a "dua" key yields a non-null list.
				duaBean.setDetailDuaBeansArrayList(detailDuaBeans);
				Log.e("@@@@@@@@@@","");
				return duaBean;
			}
		}
		catch (JSONException e)
		{
			duaBean.setResponseString("server failed");
		    e.printStackTrace();
		}
				// Reached when "dua" is absent or parsing failed; the bean, together with any
				// "server failed" text set in the catch, is discarded.
				return null;
	}
	
	/**
	 * Reads the download URL, translator name and language, each only when present, so missing
	 * optional keys leave those bean fields at their defaults. A missing "status" throws first,
	 * and the bean comes back marked "server failed" with no other fields set.
	 */
	public DownloadZipBean parseTranslationZipWebServiceResponse(String response)
	{
		DownloadZipBean downloadZipBean = new DownloadZipBean();

		try 
		{
			JSONObject jsonObject = new JSONObject(response);
			
			downloadZipBean.setResponseString(jsonObject.getString("status"));
			
			if (jsonObject.has("url"))
			{
				downloadZipBean.setZipUrl(jsonObject.getString("url"));
			}
			
			if (jsonObject.has("translater"))
			{
				downloadZipBean.setTranslator_name(jsonObject.getString("translater"));
			}
			
			if (jsonObject.has("language"))
			{
				downloadZipBean.setTranslation_language(jsonObject.getString("language"));
			}
		}
		catch (JSONException e)
		{
			downloadZipBean.setResponseString("server failed");
		    e.printStackTrace();
		}
		
		return downloadZipBean;
	}
	
	
	/**
	 * Both "status" and "available_more" are required; if either is missing, the catch marks the
	 * bean "server failed". When "wallpapers" is absent the list is set to null rather than empty,
	 * so callers must tell the two apart; an empty array gives an empty list.
	 */
	public WallpaperBean parseWallpaperResponse(String response)
	{
		WallpaperBean wallpaperBean = new WallpaperBean();
		
		ArrayList<DetailWallpaperBean> wallpaperBeansArrayList = new ArrayList<DetailWallpaperBean>();
		
		try
		{
		 JSONObject jsonObject = new JSONObject(response);
	
		 wallpaperBean.setResponseString(jsonObject.getString("status"));
		 
		 wallpaperBean.setAvailableMore(jsonObject.getString("available_more"));

		 if (jsonObject.has("wallpapers"))
		 {
			
			 JSONArray jsonArray = jsonObject.getJSONArray("wallpapers");
			 
			 Log.e("no of json object "+jsonArray.length()," ");
			 

			    for (int j = 0; j < jsonArray.length() ; j++)
			    {

			        DetailWallpaperBean detailWallpaperBean = new DetailWallpaperBean();
			        
			        JSONObject imageJsonObject = jsonArray.getJSONObject(j);
			        
			        detailWallpaperBean.setImageCategory(imageJsonObject.getString("image_category"));
			        detailWallpaperBean.setImage_thumb_url(imageJsonObject.getString("image_thumb_url"));
			        detailWallpaperBean.setImage_url(imageJsonObject.getString("image_url"));
			        
			        wallpaperBeansArrayList.add(detailWallpaperBean);
			    }
			    wallpaperBean.setDetailWallpaperBeansArrayList(wallpaperBeansArrayList);
		 }
		 else
		 {
			 wallpaperBean.setDetailWallpaperBeansArrayList(null);
		 }
		
		 return wallpaperBean;
		}	
		catch (Exception e)
		{
			// The catch takes any Exception, not only JSONException, so runtime failures such as a
			// null from a lookup also produce a bean marked "server failed".
			wallpaperBean.setResponseString("server failed");
		   e.printStackTrace();
		}
		
		return wallpaperBean;
	}
	
	
	/**
	 * Parses the app's start-up configuration into a VersionBean and, as a side effect, writes
	 * many settings straight into shared preferences. Order matters: status, operator_message,
	 * video_url and audio_url are read first and are all required, so if any one is missing
	 * nothing else is parsed or stored. Because the catch takes any Exception, a failure part-way
	 * through keeps the preferences written before it and returns the partly filled bean without a
	 * "server failed" marker.
	 */
	public VersionBean parseVersionResponse(String response)
	{
		IslamicPortalSharedPrefrences islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
		
		VersionBean versionBean = new VersionBean();
		
		// These lists are created up front but attached to the bean only when their JSON sections
		// exist; absent sections leave the bean's lists at their defaults.
		ArrayList<TranslatorBean> translatorBeansArrayList = new ArrayList<TranslatorBean>();
		ArrayList<RecorderBean> recorderBeansArrayList = new ArrayList<RecorderBean>();
		ArrayList<ThumbBean> translatorThumbBeansArrayList = new ArrayList<ThumbBean>();
		ArrayList<ThumbBean> voiceThumbBeansArrayList = new ArrayList<ThumbBean>();
			
		try 
		{
				JSONObject jsonObject = new JSONObject(response);
				versionBean.setResponseString(jsonObject.getString("status"));
				versionBean.setOperator_message(jsonObject.getString("operator_message"));
				
				versionBean.setMecca_live_video_url(jsonObject.getString("video_url"));
				versionBean.setMecca_live_audio_url(jsonObject.getString("audio_url"));
				
				// The stream URLs are stored in preferences as well as the bean, so they outlive
				// this response object.
				islamicPortalSharedPrefrences.setMeccaLiveAudioUrl(jsonObject.getString("audio_url"));
				islamicPortalSharedPrefrences.setMeccaLiveVideoUrl(jsonObject.getString("video_url"));
				
				if(jsonObject.has("stop_mecca_message"))
				islamicPortalSharedPrefrences.setMeccaLiveStopMessage(jsonObject.getString("stop_mecca_message"));
				
				// An empty date string is ignored, which keeps any previously stored date; the
				// end-date key is matched exactly as "ramadan_endtdate".
				if(jsonObject.has("ramadan_startdate") && !jsonObject.getString("ramadan_startdate").contentEquals(""))
 				islamicPortalSharedPrefrences.setRamdaanStartDate(jsonObject.getString("ramadan_startdate"));
								
				
				if(jsonObject.has("ramadan_endtdate") && !jsonObject.getString("ramadan_endtdate").contentEquals(""))
 				islamicPortalSharedPrefrences.setRamdaanEndDate(jsonObject.getString("ramadan_endtdate"));
								
				
				// Integer.parseInt throws NumberFormatException for a non-numeric value. The
				// generic catch handles it, but every section after this point is then skipped.
				if(jsonObject.has("logo_timeout"))
 				islamicPortalSharedPrefrences.setLogoTimeout(Integer.parseInt(jsonObject.getString("logo_timeout")));
								
				
				if(jsonObject.has("setting"))
				{
					JSONObject sectionJsonObject = jsonObject.getJSONObject("setting");
					

			        // quran_setting is looked up inside "setting", while the mecca, prayer and
			        // tasbih blocks below are looked up on the top-level object.
			        if (sectionJsonObject.has("quran_setting"))
			        {
			        	JSONObject quranSettingJsonObject = sectionJsonObject.getJSONObject("quran_setting");
			        	
			        	versionBean.setValid_date(quranSettingJsonObject.getString("validity_date"));
			    		versionBean.setSms_date(quranSettingJsonObject.getString("sms_date"));
						versionBean.setNo_of_surah(quranSettingJsonObject.getString("no_of_surah"));
			        }
			        

			        if (jsonObject.has("mecca_setting"))
			        {
			        	JSONObject meccaSettingJsonObject = jsonObject.getJSONObject("mecca_setting");
			        	
			        }
			        

			        if (jsonObject.has("prayer_setting"))
			        {
			        	JSONObject prayerSettingJsonObject = jsonObject.getJSONObject("prayer_setting");
			        	
			        }
			        

			        if (jsonObject.has("tasbih_setting"))
			        {
			        	JSONObject tasbihSettingJsonObject = jsonObject.getJSONObject("tasbih_setting");
			        	
			        }
			        
		        
			        // These three keys are required whenever "setting" exists. A missing one
			        // throws and ends parsing before the dua, thumbnail, translator and voice
			        // sections.
			        versionBean.setDefaultFreeSurah(sectionJsonObject.getString("noofsurah_firsttime"));
			        versionBean.setNumber_of_free_after_share(sectionJsonObject.getString("noofsurah_secondtime"));
			        versionBean.setFbArray(sectionJsonObject.getString("fb_intuitive_range"));
			        
			        // The first-time free count is written only while the stored value is -1, so
			        // once a value is stored later responses do not replace it. The after-share
			        // count and the share range below are overwritten on every response.
			        if (islamicPortalSharedPrefrences.getDefaultFreeSurah() == -1)
			        {
			        	islamicPortalSharedPrefrences.setDefaultFreeSurah(Integer.parseInt(sectionJsonObject.getString("noofsurah_firsttime")));
			        }
			        
			        islamicPortalSharedPrefrences.setNextFreeSurahAfterShare(Integer.parseInt(sectionJsonObject.getString("noofsurah_secondtime")));
			        islamicPortalSharedPrefrences.setShareArray(sectionJsonObject.getString("fb_intuitive_range"));
			        
			        // "1" marks the user as not a valid operator user and "0" as valid; any other
			        // value leaves the stored flag unchanged.
			        if (sectionJsonObject.getString("not_active_operator").equalsIgnoreCase("1"))
			        {
			        	islamicPortalSharedPrefrences.setIsValidOperatorUser(false);
			        }
			        else if (sectionJsonObject.getString("not_active_operator").equalsIgnoreCase("0"))
			        {
			        	islamicPortalSharedPrefrences.setIsValidOperatorUser(true);
			        }
			        
			        if (sectionJsonObject.has("app_setting"))
			        {
			        	JSONObject appSettingJson = sectionJsonObject.getJSONObject("app_setting");
			        	
			        	
			        	if (appSettingJson.has("apply_setting"))
			        	{
			        		
			        		// An apply_setting of "1" turns app settings on and requires validity,
			        		// payment_duration, payment_type and features. Any other value only
			        		// turns the flag off and keeps the previously stored details.
			        		if (appSettingJson.getString("apply_setting").contentEquals("1"))
			        		{
			        			 islamicPortalSharedPrefrences.setUseAppSetting(true);
			        			 
			        			 islamicPortalSharedPrefrences.setAppValidity(appSettingJson.getString("validity"));
			        			 islamicPortalSharedPrefrences.setPaymentDuration(appSettingJson.getString("payment_duration"));
			        			 islamicPortalSharedPrefrences.setPaymentType(appSettingJson.getString("payment_type"));
			        			 islamicPortalSharedPrefrences.setAppFeatures(appSettingJson.getString("features"));
			        		}
			        		else
			        		{
			        			islamicPortalSharedPrefrences.setUseAppSetting(false);
			        		}
			        		
			        	}
			        	
			        }
				}
				
				if (jsonObject.has("dua"))
				{
					
					JSONObject duaJSON = jsonObject.getJSONObject("dua");
					
					// The current dua version is saved as the last version before the new one is
					// stored, so preferences hold both the previous and the new value. Swapping
					// these two calls would make the two values equal.
					islamicPortalSharedPrefrences.setDuaLastVersion(islamicPortalSharedPrefrences.getDuaVersion());
					islamicPortalSharedPrefrences.setDuaVersion(duaJSON.getString("version"));
					
					// An empty url keeps the dua URL stored earlier.
					if(!duaJSON.getString("url").contentEquals(""))
					islamicPortalSharedPrefrences.setDuaURL(duaJSON.getString("url"));
										
					
				}
				
				// Translator thumbnails are tagged with category "1" and voice thumbnails below
				// with "2", which lets one ThumbBean type serve both lists.
				if (jsonObject.has("profile_thumb_translater"))
				{
					JSONObject sectionJsonObject = jsonObject.getJSONObject("profile_thumb_translater");
					
					if (sectionJsonObject.has("translater_thumb"))
					{
						  JSONArray translaterJsonArray = sectionJsonObject.getJSONArray("translater_thumb");
						  
						  for (int j = 0; j < translaterJsonArray.length() ; j++)
						    {

							  	ThumbBean thumbBean = new ThumbBean();

						        JSONObject translateJsonObject = translaterJsonArray.getJSONObject(j);
						        
						        thumbBean.setCategory("1");
						        thumbBean.setPerson_name(translateJsonObject.getString("translator"));
						        thumbBean.setThumb_url(translateJsonObject.getString("profile_image"));
						        
						        translatorThumbBeansArrayList.add(thumbBean);
						    }
						  
						  versionBean.setTranslatorThumbBeansArrayList(translatorThumbBeansArrayList);
					}
					
				}
				

				if (jsonObject.has("profile_thumb_voice"))
				{
					JSONObject sectionJsonObject = jsonObject.getJSONObject("profile_thumb_voice");
					
					if (sectionJsonObject.has("voice_thumb"))
					{
						  JSONArray voiceJsonArray = sectionJsonObject.getJSONArray("voice_thumb");
						  
						  for (int j = 0; j < voiceJsonArray.length() ; j++)
						    {

							  	ThumbBean thumbBean = new ThumbBean();

						        JSONObject translateJsonObject = voiceJsonArray.getJSONObject(j);
						        
						        thumbBean.setCategory("2");
						        thumbBean.setPerson_name(translateJsonObject.getString("recorder_name"));
						        thumbBean.setThumb_url(translateJsonObject.getString("v_profile_image"));
						        
						        voiceThumbBeansArrayList.add(thumbBean);
						    }
						  
						  versionBean.setVoiceThumbBeansArrayList(voiceThumbBeansArrayList);
					}
					
				}
				
						        
				if(jsonObject.has("translator"))
				{
					JSONObject translaterJsonObject = jsonObject.getJSONObject("translator");

		        // The version is required once the "translator" section exists; if it is missing,
		        // the throw skips both the translator list and the voice section.
		        versionBean.setTranslateVersion(translaterJsonObject.getString("version"));
			          
		        if (translaterJsonObject.has("translater_info"))
		        {
		        	  // Each translator entry needs language, translator and status, and entries
		        	  // keep their input order.
		        	  JSONArray translaterJsonArray = translaterJsonObject.getJSONArray("translater_info");
					  
					  for (int j = 0; j < translaterJsonArray.length() ; j++)
					    {

						  	TranslatorBean translatorBean = new TranslatorBean();

					        JSONObject translateJsonObject = translaterJsonArray.getJSONObject(j);
					        
					        translatorBean.setLanguage(translateJsonObject.getString("language"));
					        translatorBean.setTranslatorName(translateJsonObject.getString("translator"));
					        translatorBean.setStatus(translateJsonObject.getString("status"));
	 
					        translatorBeansArrayList.add(translatorBean);
					    }
					  
					  versionBean.setTranslatorBeansArrayList(translatorBeansArrayList);
		        }
		        
				}
				
				
				
				if(jsonObject.has("voice"))
				{
					JSONObject voiceJsonObject = jsonObject.getJSONObject("voice");
					
				
				// As with the translator section, a missing version here aborts the recorder list;
				// each recorder entry needs recorder_name and status.
				versionBean.setVoiceVersion(voiceJsonObject.getString("version"));
				
				if (voiceJsonObject.has("voice_info"))
				{

					  JSONArray voiceJsonArray = voiceJsonObject.getJSONArray("voice_info");
					  
					  for (int j = 0; j < voiceJsonArray.length() ; j++)
					    {

						  	RecorderBean recorderBean = new RecorderBean();

					        JSONObject recordingJsonObject = voiceJsonArray.getJSONObject(j);
					        
					        recorderBean.setRecorderName(recordingJsonObject.getString("recorder_name"));
					        recorderBean.setStatus(recordingJsonObject.getString("status"));
	 
					        recorderBeansArrayList.add(recorderBean);
					    }
					  
					  versionBean.setRecorderBeansArrayList(recorderBeansArrayList);
			          
				}
				
				}
				
		         
		         return versionBean;
		}	 
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		
		return versionBean;
	}
	
	
	
	/**
	 * Reads per-aya timing entries and downloadable sound chunks for a recitation. Without a
	 * "voice" key, only the status is set.
	 */
	public VoiceBean parseVoiceResponse(String response)
	{
		VoiceBean voiceBean = new VoiceBean();
		
		try 
		{
			JSONObject jsonObject = new JSONObject(response);
			
			voiceBean.setResponseString(jsonObject.getString("status"));
			
			if (jsonObject.has("voice"))
			{
				JSONObject voiceJsonObject = jsonObject.getJSONObject("voice");
				
				ArrayList<WebserviceResponseQuranTimeBean> webserviceResponseQuranTimeBeansArrayList = new ArrayList<WebserviceResponseQuranTimeBean>();
				ArrayList<SoundInfoBean> soundInfoBeansArrayList = new ArrayList<SoundInfoBean>();

				if (voiceJsonObject.has("voice_info"))
				{
					  JSONArray voiceJsonArray = voiceJsonObject.getJSONArray("voice_info");
					  
					  for (int j = 0; j < voiceJsonArray.length(); j++)
					    {

					        JSONObject quranTimeJsonObject = voiceJsonArray.getJSONObject(j);
					        
					        WebserviceResponseQuranTimeBean webserviceResponseQuranTimeBean = new WebserviceResponseQuranTimeBean();
					        
					        // All four timing fields stay strings. An entry missing any key aborts
					        // the parse, and the catch marks the bean "server failed".
					        webserviceResponseQuranTimeBean.setAya_no(quranTimeJsonObject.getString("aya_no"));
					        webserviceResponseQuranTimeBean.setSourate_no(quranTimeJsonObject.getString("sourate_no"));
					        webserviceResponseQuranTimeBean.setWord_count(quranTimeJsonObject.getString("word_count"));
					        webserviceResponseQuranTimeBean.setTranslation_time(quranTimeJsonObject.getString("translation_time"));
					        
					        webserviceResponseQuranTimeBeansArrayList.add(webserviceResponseQuranTimeBean);
					    }
					  
					  
					  voiceBean.setWebserviceResponseQuranTimeBeansArrayList(webserviceResponseQuranTimeBeansArrayList);
				}
				
				 
				 
				if (voiceJsonObject.has("sound_info"))
				{
					  JSONArray soundJsonArray = voiceJsonObject.getJSONArray("sound_info");
					  
					  for (int j = 0; j < soundJsonArray.length() ; j++)
					    {

					        JSONObject soundfileJsonObject = soundJsonArray.getJSONObject(j);
					        
					        SoundInfoBean soundInfoBean = new SoundInfoBean();
					        
					        // The server key "counter" fills the bean's count field.
					        soundInfoBean.setUrl(soundfileJsonObject.getString("url"));
					        soundInfoBean.setSize(soundfileJsonObject.getString("size"));
					        soundInfoBean.setCount(soundfileJsonObject.getString("counter"));
					        
					        soundInfoBeansArrayList.add(soundInfoBean);
					    }
					  
					  voiceBean.setSoundInfoBeansArrayList(soundInfoBeansArrayList);
					  
				}
				else
				{
					Log.e("inside no chunk availale"," ");
					// When "sound_info" is absent, the list holds this single placeholder, whose
					// url is the text "No chunk available", instead of being empty; callers detect
					// the case by that url. Its size and count stay at the bean's defaults.
					SoundInfoBean soundInfoBean = new SoundInfoBean();
				        
				        soundInfoBean.setUrl("No chunk available");
				        
				        soundInfoBeansArrayList.add(soundInfoBean);
				        voiceBean.setSoundInfoBeansArrayList(soundInfoBeansArrayList);
				}
			}

		}
		catch (JSONException e)
		{
			voiceBean.setResponseString("server failed");
		    e.printStackTrace();
		}
		
		return voiceBean;
	}
	
	

	  /**
	   * The raw response is passed to HitNetworkHelperClass.copyToSdCard with the label
	   * "translation log" before parsing, so this happens even for responses that later fail. Once
	   * "translation" is present, both "translator" and "translation_info" are required, and each
	   * item maps sourate_no, aya_no and translation to the surah number, aya number and text.
	   */
	  public WebServiceResponseTranslationBean  parseGetTranslationWebServiceResponse(String response)
	  {
		  
		  
		  HitNetworkHelperClass.copyToSdCard(response, "translation log");
		  
		  WebServiceResponseTranslationBean webServiceResponseTranslationBean = new WebServiceResponseTranslationBean();
		  
			try 
			{
				JSONObject jsonObject = new JSONObject(response);
				// Status is read first, so a response without it skips the translation entirely
				// and returns marked "server failed".
				webServiceResponseTranslationBean.setResponseString(jsonObject.getString("status"));
				
				if (jsonObject.has("translation"))
				{
	
					 
					ArrayList<TranslationBean> translationBeansArrayList = new ArrayList<TranslationBean>();
					
					JSONObject translationJsonObject = jsonObject.getJSONObject("translation");
					
					webServiceResponseTranslationBean.setTranslatorName(translationJsonObject.getString("translator"));
					
					JSONArray translationJsonArray = translationJsonObject.getJSONArray("translation_info");
					
					  for (int j = 0; j < translationJsonArray.length() ; j++)
					    {

					        TranslationBean translationBean = new TranslationBean();
					        
					        JSONObject translationItemJsonObject = translationJsonArray.getJSONObject(j);
					        
					        translationBean.setSurah_number(translationItemJsonObject.getString("sourate_no"));
					        translationBean.setAya_number(translationItemJsonObject.getString("aya_no"));
					        translationBean.setAya_translation(translationItemJsonObject.getString("translation"));
					        					        
					        translationBeansArrayList.add(translationBean);
					    }
					  
					  webServiceResponseTranslationBean.setTranslationBeansArrayList(translationBeansArrayList);
					
				}
			} 
			catch (JSONException e)
			{
				webServiceResponseTranslationBean.setResponseString("server failed");
			    e.printStackTrace();
			}
			
		  return webServiceResponseTranslationBean;
			 
	  }
	  
	  
		/**
		 * Copies the optional keys into a RegistrationBean; only "status" is required. The
		 * "subscribe_info" value is stored as the operator name.
		 */
		public RegistrationBean parseRegistrationWebServiceResponse(String response)
		{
			RegistrationBean tnCBean = new RegistrationBean();

			try 
			{ 
				JSONObject jsonObject = new JSONObject(response);
				tnCBean.setResponseString(jsonObject.getString("status"));
				
				if (jsonObject.has("tnc"))
				{
					tnCBean.setTnc(jsonObject.getString("tnc"));
				}
				
				if (jsonObject.has("operator_id"))
				{
					tnCBean.setOperator_id(jsonObject.getString("operator_id"));
				}
				
				if (jsonObject.has("subscribe_info"))
				{
					tnCBean.setOperator_name(jsonObject.getString("subscribe_info"));
				}
				
				if (jsonObject.has("operator_logo"))
				{
					tnCBean.setLogoUrl(jsonObject.getString("operator_logo"));
				}
				
				if (jsonObject.has("logo_timeout"))
				{
					// The timeout is kept as a string on the bean and also as an int in
					// preferences.
					tnCBean.setLogoTimout(jsonObject.getString("logo_timeout"));
					// The splash reads the timeout from the preferences, as after the version check.
					new IslamicPortalSharedPrefrences(activity).setLogoTimeout(Integer.parseInt(jsonObject.getString("logo_timeout")));
				}
				
			}  
			catch (JSONException e)
			{
				tnCBean.setResponseString("server failed");
			    e.printStackTrace();
			} 
			
			return tnCBean;
		}

		
	  /**
	   * Any status other than "Not Subscribed" (compared ignoring case) requires message,
	   * in_app_enable and a "validity" object with its keys. For example, any other status that
	   * has no "validity" object throws, and the bean's status becomes "server failed". A "Not
	   * Subscribed" response sets only the status.
	   */
	  public ValidityBean parseValidityWebServiceResponse(String response)
	  {
		  ValidityBean validityBean = new ValidityBean();
		  
			try 
			{
				JSONObject jsonObject = new JSONObject(response);
				validityBean.setResponseString(jsonObject.getString("status"));
				
				if (!jsonObject.getString("status").equalsIgnoreCase("Not Subscribed"))
				{
					
					validityBean.setToast_msg(jsonObject.getString("message"));
					validityBean.setIn_app_enable(jsonObject.getString("in_app_enable"));
					
					JSONObject validityJsonObject = jsonObject.getJSONObject("validity");
					
					validityBean.setCurrent_date(validityJsonObject.getString("current_date"));
					validityBean.setShort_code(validityJsonObject.getString("short_code"));
					validityBean.setValidity_date(validityJsonObject.getString("validity_date"));
					validityBean.setSms_content(validityJsonObject.getString("sms_content"));
					validityBean.setCurrent_date(validityJsonObject.getString("current_date"));
					validityBean.setSms_Date(validityJsonObject.getString("sms_date"));
					validityBean.setMessage_status(validityJsonObject.getString("message_status"));
					
				}

			} 
			catch (JSONException e)
			{
				validityBean.setResponseString("server failed");
			    e.printStackTrace();
			}
			
		  return validityBean;
			 
	  }
	  
	  
	  
		/**
		 * When "tnc" is present, the text is set on the bean and then copied from the bean into
		 * preferences; without it, only the status is set.
		 */
		public TnCBean parseTnCWebServiceResponse(String response)
		{
			TnCBean tnCBean = new TnCBean();

			try 
			{ 
				JSONObject jsonObject = new JSONObject(response);
				tnCBean.setResponseString(jsonObject.getString("status"));
				
				if (jsonObject.has("tnc"))
				{
					IslamicPortalSharedPrefrences islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
					
					tnCBean.setTnc(jsonObject.getString("tnc"));
					
					islamicPortalSharedPrefrences.setTnC(tnCBean.getTnc());
				}
				
			}  
			catch (JSONException e)
			{
				tnCBean.setResponseString("server failed");
				
			    e.printStackTrace();
			} 
			
			return tnCBean;
		}
		
		  /**
		   * The status is always read, then short_code and sms_content are taken from the
		   * top-level object, but only when an "unsubscription" key is present. A JSONException is
		   * only logged and does not mark the bean "server failed".
		   */
		  public  ValidityBean parseUnsubscribeValidityBeanResponse(String response)
		  {
			  ValidityBean validityBean = new ValidityBean();
			  
			  try 
			  {
					JSONObject jsonObject = new JSONObject(response);
										
					validityBean.setResponseString(jsonObject.getString("status"));
					
					if (jsonObject.has("unsubscription"))
					{
						JSONObject unsubscriptionJsonObject = jsonObject.getJSONObject("unsubscription");
						
						validityBean.setShort_code(jsonObject.getString("short_code"));
						validityBean.setSms_content(jsonObject.getString("sms_content"));
						
					}
				} 
			  catch (JSONException e)
			  {
				  e.printStackTrace();
			  }
			  return validityBean;
		  }

		  
		  
		  
		  /**
		   * Takes only the status; on a parse failure the bean is returned with no status set.
		   */
		  public ValidityBean parseFeedbackValidityBeanResponse(String response)
		  {
			  ValidityBean validityBean = new ValidityBean();
			  
			  try 
			  {
					JSONObject jsonObject = new JSONObject(response);
										
					validityBean.setResponseString(jsonObject.getString("status"));
					
				}
			  catch (JSONException e)
			  {
				  e.printStackTrace();
			  }
			  return validityBean;
		  }
		  
		  
		  
		  /**
		   * Turns a "data" array of people into FbFriendsDetailBean objects with id, name and,
		   * when picture.data exists, a picture URL. It also records paging in preferences: the
		   * "next" URL when one is given, otherwise the fixed text "no next page available", which
		   * marks the last page. A JSONException in the middle of the array returns the beans
		   * built so far and skips the paging step.
		   */
		  public ArrayList<FbFriendsDetailBean> parseFbFriendsBean(String response)
		  {
			  
			  IslamicPortalSharedPrefrences islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(activity);
			  
				ArrayList<FbFriendsDetailBean> fbFriendsDetailBeansArrayList =new ArrayList<FbFriendsDetailBean>();

				
				try
				{
					JSONObject jsonObject = new JSONObject(response);

					// Without "data" the list stays empty, but paging is still processed below.
					if (jsonObject.has("data"))
					{
						 
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						 

						    for (int j = 0; j < jsonArray.length(); j++)
						    {

						    	// Each element of "data" must be a JSON object for this cast.
						    	JSONObject fbJsonObject = (JSONObject) jsonArray.get(j);
						    	
						    	FbFriendsDetailBean fbFriendsDetailBean = new FbFriendsDetailBean();
						    	
						    	fbFriendsDetailBean.setFbFriendId(fbJsonObject.getString("id"));
						    	fbFriendsDetailBean.setFbFriendName(fbJsonObject.getString("name"));
						    		
						    	if (fbJsonObject.has("picture"))
						    	{
						    		JSONObject picJsonObject = fbJsonObject.getJSONObject("picture");
						    	
						    		if (picJsonObject.has("data")) 
						    		{
						    			fbFriendsDetailBean.setFbFriendPic(picJsonObject.getJSONObject("data").getString("url"));
									}
							    }
						      
						        fbFriendsDetailBeansArrayList.add(fbFriendsDetailBean);
						    }
						   
					}
					
					// With no "paging" object at all, the stored next-page value is left as it
					// was.
					if (jsonObject.has("paging"))
					{
						if (jsonObject.getJSONObject("paging").has("next"))
						{
							islamicPortalSharedPrefrences.setURLNextPageOfFbFrinds(jsonObject.getJSONObject("paging").getString("next"));
						}
						else
						{
							islamicPortalSharedPrefrences.setURLNextPageOfFbFrinds("no next page available");
						}
					}
				}
				catch (JSONException e)
				{
				    e.printStackTrace();
				}
				
				return fbFriendsDetailBeansArrayList;
		  }
		  
	
		
		// Mosque Locator
		int placesCount ;
		/**
		 * Scratch state shared by the mosque parser and its helpers, together with placesCount
		 * above. getPlaces sets placesCount and getPlace overwrites these three per place, and the
		 * parse method copies the values left by the last place into the bean. getPlace only
		 * overwrites name, icon and vicinity when a place has a non-null value, so a place lacking
		 * one keeps the earlier value; being instance fields, they also persist between calls.
		 */
		String mosqueVicinity="-NA-", placeName = "-NA-", placeIcon=" ";
		  
		  
		/**
		 * Parses a place-search response, turning the "results" array into a list of maps, one per
		 * place, via getPlaces. If "results" is missing, jPlaces stays null, getPlaces throws on
		 * its length call, and the outer catch returns the bean marked "server failed". Status is
		 * read last, so it is set only when every earlier step succeeded.
		 */
		public MosqueLocatorBean parseMosqueLocatorWebServiceResponse(String response)
		{
			MosqueLocatorBean mosqueLocatorBean = new MosqueLocatorBean();

			 JSONObject jObject = null;
			 JSONArray jPlaces = null;
			try
			{
				 jObject = new JSONObject(response);
				/** Getting the parsed data as a List construct */
			    
			    
			    try 
			    {
			    	jPlaces = jObject.getJSONArray("results");
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}

			    // getPlaces must run before the setters below, because it fills placesCount and
			    // the scratch fields they copy.
			    mosqueLocatorBean.setMosquesLocations(getPlaces(jPlaces));
			    mosqueLocatorBean.setVicinity(mosqueVicinity);
			    mosqueLocatorBean.setPlaceName(placeName);
			     mosqueLocatorBean.setMosqueCount(placesCount);
			     mosqueLocatorBean.setPlaceIcon(placeIcon);
				 
				// A missing "status" here throws after the places were already set, and the catch
				// then replaces the status with "server failed".
				mosqueLocatorBean.setResponseString(jObject.getString("status"));
				
			}   
			catch (Exception e)
			{
				mosqueLocatorBean.setResponseString("server failed");
			    e.printStackTrace();
			} 
			
			return mosqueLocatorBean;
		}

		
		
		/**
		 * placesCount is the array length, and since getPlace handles its own JSON errors, every
		 * object element adds one map, so the count matches the list size. For example, three
		 * results give placesCount 3 and three maps, even if one map is empty.
		 */
		private List<HashMap<String, String>> getPlaces(JSONArray jPlaces)
		     {
		         placesCount = jPlaces.length();
		        List<HashMap<String, String>> placesList = new ArrayList<HashMap<String,String>>();
		         HashMap<String, String> place = null;
		          
		        /** Taking each place, parses and adds to list object */
		         for(int i=0; i<placesCount;i++)
		         {
		             try
		             {
		                /** Call getPlace with place JSON object to parse the place */
		                 place = getPlace((JSONObject)jPlaces.get(i));
		                 placesList.add(place);
		                 
		                 
		             } 
		             catch (JSONException e)
		             {
		                 e.printStackTrace();
		                
		             }
		         }
				return placesList;
		          
		     }
		  
		     /** Parsing the Place JSON object */
		     private HashMap<String, String> getPlace(JSONObject jPlace)
		     {
		          
		        // The map keys are name, vicinity, icon, lat, lng and reference. The coordinates
		        // and reference are required: if geometry.location or reference is missing, the
		        // throw comes before any put, so an empty map is returned, while the name, icon
		        // and vicinity fields may already have been updated.
		        HashMap<String, String> place = new HashMap<String, String>();
		        
		        try
		        {
					// Extracting Place name, if available
		        	if(!jPlace.isNull("name"))
		        	{
		        		placeName = jPlace.getString("name");
		        	}
		        	
		        	if(!jPlace.isNull("icon"))
		        	{
		        	   placeIcon = jPlace.getString("icon");
		        	}
		        	
		        	if(!jPlace.isNull("vicinity"))
		        	{
		        		mosqueVicinity = jPlace.getString("vicinity");
		        	}
		        	
		        	// Latitude and longitude are kept as the strings given by the response, with
		        	// no numeric conversion.
		        	String latitude = jPlace.getJSONObject("geometry").getJSONObject("location").getString("lat");
		        	 String longitude = jPlace.getJSONObject("geometry").getJSONObject("location").getString("lng");
		        	
		        	String reference = jPlace.getString("reference");
		        	
		        	place.put("name", placeName);
		        	place.put("vicinity", mosqueVicinity);
		        	place.put("icon", placeIcon);
		        	place.put("lat", latitude);
		        	place.put("lng", longitude);
		        	place.put("reference", reference);
		          
		          } 
		          catch (JSONException e)
		          {
		              e.printStackTrace();
		          }   
		                   
		          return place;
		     }
		  
		     
		     
		     /**
		      * Performs the same "data" extraction as parseFbFriendsBean and reuses
		      * FbFriendsDetailBean for each group, but it ignores paging and writes nothing to
		      * preferences. A JSONException returns the groups built before it.
		      */
		     public ArrayList<FbFriendsDetailBean> parseFbGroupBean(String response)
			  {
					 ArrayList<FbFriendsDetailBean> fbGroupsDetailBeansArrayList =new ArrayList<FbFriendsDetailBean>();
			
					
					try
					{
						JSONObject jsonObject = new JSONObject(response);
						
						if (jsonObject.has("data"))
						{
							 
							JSONArray jsonArray = jsonObject.getJSONArray("data");

							    for (int j = 0; j < jsonArray.length(); j++)
							    {

							    	JSONObject fbJsonObject = (JSONObject) jsonArray.get(j);
							    	
							    	FbFriendsDetailBean fbFriendsDetailBean = new FbFriendsDetailBean();
							    	
							    	fbFriendsDetailBean.setFbFriendId(fbJsonObject.getString("id"));
							    	fbFriendsDetailBean.setFbFriendName(fbJsonObject.getString("name"));
							    		
							    	if (fbJsonObject.has("picture"))
							    	{
							    		JSONObject picJsonObject = fbJsonObject.getJSONObject("picture");
							    	
							    		if (picJsonObject.has("data")) 
							    		{
							    			fbFriendsDetailBean.setFbFriendPic(picJsonObject.getJSONObject("data").getString("url"));
										}
								    }
							      
							        fbGroupsDetailBeansArrayList.add(fbFriendsDetailBean);
							    }
							   
						}
					}
					catch (JSONException e)
					{
					    e.printStackTrace();
					}
					
					return fbGroupsDetailBeansArrayList;
			  }

}
