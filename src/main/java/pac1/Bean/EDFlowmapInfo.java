/*
 * Keeps each user's flowmap assignments in two files under
 * Config.getWorkPath()/webapps/<flowmapDir>. The first is a pipe-separated flowmap.csv, loaded
 * into hmFlowmaps by username. The second is a flowmap.json array of UserDCFlowmap records that
 * hold lists per DC. The constructor loads both files, creating any that are missing. The CSV-side
 * methods store each list as one comma-joined string: they split it into an ArrayList, edit it,
 * rejoin it with ObjectToString, then rewrite the whole CSV through writeFlowmap. The DC-side
 * methods edit the parsed JSON lists in place, and the mutating one rewrites the whole JSON file.
 * Exceptions are logged and swallowed rather than passed to callers.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import pac1.Bean.UserDCFlowmap.DC;
import pac1.Bean.UserDCFlowmap.DC.FlowMapInfo;

//This class for converting json to object and object to json used
public class EDFlowmapInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String className = "EDFlowmapInfo";
    /**
     * The five header names match the column indices 0 to 4 that readAndUpdateFromFlowmapFile
     * reads and the order EDFlowmapDetail.toString writes. writeFlowmap writes this header as the
     * first line, and the reader skips it.
     */
    private String COLUMN_HEADER = "username|flowmaps|sharedFlowmaps|restrictedFlowmaps|defaultFlowmap";
    private String NEW_LINE_SEPERATOR = "\n";
    /**
     * String.split takes a regex, so the pipe is escaped. A bare "|" would match the empty string
     * and split between every character.
     */
    private String PIPE_SEPERATOR = "\\|";

    /**
     * This map is the whole in-memory state of the CSV side, and writeFlowmap writes it back in
     * full after each change. Because it is a HashMap, rows in the rewritten file follow hash
     * order, not the order users were added.
     */
    HashMap<String, EDFlowmapDetail> hmFlowmaps; // key = username
    /**
     * The constructor argument replaces this value. It names the directory under webapps that
     * holds both flowmap.csv and flowmap.json.
     */
    String flowmapDir = ".flowmaps";
    /**
     * Stays null when flowmap.json is empty, because Gson returns null for an empty document. In
     * that state only a type 0 call to the five-argument manageFlowmap creates the list.
     */
    private ArrayList<UserDCFlowmap> arrUserDCFlowmap = null;

    /**
     * The CSV file is loaded before the JSON file. A malformed flowmap.json makes Gson throw a
     * runtime exception that readFlowMap does not catch, so it escapes this constructor.
     */
    public EDFlowmapInfo(String flowmapDir) {
    	this.flowmapDir = flowmapDir;
        readAndUpdateFromFlowmapFile();
        readFlowMap();
    }
    
    /**
     * Builds a fresh map on every call, so rows from an earlier load never linger. If a username
     * appears on two rows, the later row wins because put overwrites the key.
     */
    private void readAndUpdateFromFlowmapFile() {
        Log.debugLog(className, "readAndUpdateFromFlowmapFile", "", "", " called");
        BufferedReader br = null;
        try {
            hmFlowmaps = new HashMap<String, EDFlowmapDetail>();
            String flowmapPath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/flowmap.csv";
            Log.debugLog(className, "readAndUpdateFromFlowmapFile", "", "", "FlowmapPath = " + flowmapPath);
            File file = new File(flowmapPath);
            if (!file.exists()){
            	// mkdir creates only the final directory, so the webapps folder under the work
            	// path must already exist. Otherwise createNewFile throws, the catch logs it, and
            	// the map stays empty.
            	file.getParentFile().mkdir();
                file.createNewFile();
                rptUtilsBean.changeFilePerm(flowmapPath, "netstorm", "netstorm", "775");
            }
            br = new BufferedReader(new FileReader(flowmapPath));
            String line = "";

            // Reads and drops the header row. On an empty file this returns null, the loop's own
            // readLine returns null again, and the map stays empty.
            line = br.readLine();
            while ((line = br.readLine()) != null) {
                // The -1 limit keeps trailing empty fields, so a row with an empty default column
                // still reaches index 4. A row with fewer columns throws here, the catch ends
                // loading, and only the rows read before it stay in the map.
                String[] aLine = line.split(PIPE_SEPERATOR, -1);
                EDFlowmapDetail FlmDetail = new EDFlowmapDetail();
                FlmDetail.setFlowmapList(aLine[1]);
                // The CSV's shared column goes into sharedFlowmapListOnly, which toString writes
                // back. It does not go into sharedFlowmapList, the field getFlowmap fills for JSON
                // output.
                FlmDetail.setSharedFlowmapListOnly(aLine[2]);
                FlmDetail.setRestrictedFlowmapList(aLine[3]);
                FlmDetail.setDefaultFlowmap(aLine[4]);
                hmFlowmaps.put(aLine[0], FlmDetail);
            }

        } catch (Exception e) {
            // Catching every Exception also covers the ArrayIndexOutOfBounds from a short row and
            // a failure to create the file. Either way the constructor carries on with whatever
            // the map holds.
            Log.debugLog(className, "readAndUpdateFromFlowmapFile", "", "", "Exception " + e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.debugLog(className, "readAndUpdateFromFlowmapFile", "", "", "Exception " + e);
                }
            }
        }
    }

    /**
     * Parses flowmap.json as a JSON array into ArrayList<UserDCFlowmap>, replacing
     * arrUserDCFlowmap. Only IOException is caught here, so a parse error propagates to the caller
     * after the finally block closes the reader.
     */
    private void readFlowMap(){
    	   try {
    		    
    		    String flowmapPath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/flowmap.json";
    			Gson gson = new Gson();
		        File file = new File(flowmapPath);
			// A missing file is created empty, which leaves arrUserDCFlowmap null after parsing.
			if(!file.exists()) {
				Log.errorLog(className, "readFlowMap", "", "", "file does not exit");
				file.createNewFile();
				rptUtilsBean.changeFilePerm(flowmapPath, "netstorm", "netstorm", "775");
			}
    			BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
    			try {
    				arrUserDCFlowmap = gson.fromJson(new JsonReader(bufferedReader), new TypeToken<ArrayList<UserDCFlowmap>>() {
                    }.getType());
    			} finally {
    				bufferedReader.close();
    			}
    		} catch (IOException e) {
    			Log.stackTraceLog(className, "readFlowMap", "","", "Exception in reading flowmap.json file",e);
    		}
    }
    
    

    /**
     * Type 0 merges names into the user's own flowmap list. Type 1 replaces the shared column,
     * type 2 merges into the restricted list, and type 3 replaces the default. Any other type
     * changes nothing but still rewrites the CSV. A null type throws on unboxing, so the catch
     * logs it and nothing is written.
     */
    public void manageFlowmap(String userName, String flowmaps, Byte type) {
        Log.debugLog(className, "manageFlowmap", "", "", "userName " + userName + ", flowmaps " + flowmaps + ", type " + type);
        try {
            if ((type.byteValue() == 0)) {
                if (hmFlowmaps.containsKey(userName)) {
                    EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                    // The freshly built detail is discarded at once. The map's own instance is
                    // edited in place, so the put that follows stores the same object again.
                    flmDetails = hmFlowmaps.get(userName);

                    String flowmapList = flmDetails.getFlowmapList();
                    ArrayList<String> flowmapListArray = new ArrayList<String>();
                    // This guard is needed because "".split(",") returns a single empty string,
                    // which would otherwise enter the list as a blank flowmap name.
                    if (!flowmapList.equals("")) {
                        flowmapListArray = new ArrayList<String>(Arrays.asList(flowmapList.split(",")));
                    }
                    String[] flowmapsarray = flowmaps.split(",");
                    for (int i = 0; i < flowmapsarray.length; i++) {
                        // Names are trimmed and added only if absent. For example, stored "a,b"
                        // with input "b, c" becomes [a, b, c], which is saved as "a,b,c".
                        if (flowmapListArray.indexOf(flowmapsarray[i].trim()) == -1) {
                            flowmapListArray.add(flowmapsarray[i].trim());
                        }
                    }

                    flmDetails.setFlowmapList(ObjectToString(flowmapListArray));
                    hmFlowmaps.put(userName, flmDetails);
                }else{
                    EDFlowmapDetail FlmDetail = new EDFlowmapDetail();
                    // A new user gets the input string stored as given, untrimmed and without
                    // removing duplicates. The other columns keep their defaults of "" and
                    // "default".
                    FlmDetail.setFlowmapList(flowmaps);
                    hmFlowmaps.put(userName, FlmDetail);
                }
            }else if ((type.byteValue() == 1)){
                if (hmFlowmaps.containsKey(userName)) {
                    EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                    flmDetails = hmFlowmaps.get(userName);

                    // The shared column is replaced wholesale, not merged, so the caller must pass
                    // the complete shared list.
                    flmDetails.setSharedFlowmapListOnly(flowmaps);
                    hmFlowmaps.put(userName, flmDetails);
                }else{
                    EDFlowmapDetail FlmDetail = new EDFlowmapDetail();
                    FlmDetail.setSharedFlowmapListOnly(flowmaps);
                    hmFlowmaps.put(userName, FlmDetail);
                }
            }else if ((type.byteValue() == 2)){
                if (hmFlowmaps.containsKey(userName)) {
                    EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                    flmDetails = hmFlowmaps.get(userName);

                    String RestrictedFlowmapList = flmDetails.getRestrictedFlowmapList();
                    ArrayList<String> RestrictedFlowmapListArray = new ArrayList<String>();
                    if (!RestrictedFlowmapList.equals("")) {
                        RestrictedFlowmapListArray = new ArrayList<String>(Arrays.asList(RestrictedFlowmapList.split(",")));
                    }
                    String[] RestrictedFlowmapsarray = flowmaps.split(",");
                    for (int i = 0; i < RestrictedFlowmapsarray.length; i++) {
                        // Unlike type 0, tokens are compared untrimmed. For example, stored "x"
                        // with input "x, y" gives tokens "x" and " y"; only " y" is new, the list
                        // prints as "[x,  y]", and ObjectToString strips the spaces to save "x,y".
                        if (RestrictedFlowmapListArray.indexOf(RestrictedFlowmapsarray[i]) == -1) {
                            RestrictedFlowmapListArray.add(RestrictedFlowmapsarray[i]);
                        }
                    }

                    flmDetails.setRestrictedFlowmapList(ObjectToString(RestrictedFlowmapListArray));
                    hmFlowmaps.put(userName, flmDetails);
                }else{
                    EDFlowmapDetail FlmDetail = new EDFlowmapDetail();
                    FlmDetail.setRestrictedFlowmapList(flowmaps);
                    hmFlowmaps.put(userName, FlmDetail);
                }
            }else if ((type.byteValue() == 3)){
                if (hmFlowmaps.containsKey(userName)) {
                    EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                    flmDetails = hmFlowmaps.get(userName);
                    flmDetails.setDefaultFlowmap(flowmaps);
                    hmFlowmaps.put(userName, flmDetails);
                }else{
                    EDFlowmapDetail FlmDetail = new EDFlowmapDetail();
                    FlmDetail.setDefaultFlowmap(flowmaps);
                    hmFlowmaps.put(userName, FlmDetail);
                }
            }
            // The rewrite runs after every branch, including an unknown type, so the file always
            // reflects the current map when no exception occurred.
            writeFlowmap();
        } catch (Exception e) {
            Log.stackTraceLog(className, "manageFlowmap method", "", "", " Exception ", e);
        }
    }
    
    /**
     * Edits the JSON model. For the named user's matching DC, types 0 to 5 mean: add a flowmap,
     * delete a comma list of flowmaps, rename oldFlowmap to newFlowmap, share owned flowmaps,
     * replace the restricted list, and set the default. For other users' records with the same DC,
     * types 1 and 2 also apply to their restricted list and default. Types 0 and 4 can create a
     * missing DC or user.
     */
    public void manageFlowmap(String userName, String dc, Byte type, String newFlowmap, String oldFlowmap) {
		try {
			Log.debugLog(className, "manageFlowmap", "", "", "manageFlowmap method called userName = " + userName
					+ ", newflowmaps = " + newFlowmap + ", type = " + type + ", dcs = " + dc + "oldDCFlowmap = " + oldFlowmap);

			if (arrUserDCFlowmap != null) {
				boolean isUserAvailable = false;

				// The loop has no break. Every record is visited, so the matching-user branch and
				// the other-users branch can both run in one call.
				for (int i = 0; i < arrUserDCFlowmap.size(); i++) {
					UserDCFlowmap userDetail = arrUserDCFlowmap.get(i);
					if (userDetail.getUserName().equals(userName)) {
						isUserAvailable = true;
						boolean isDCFlowmapAvailable = false;
						ArrayList<DC> DCs = userDetail.getDcs();
						for (DC dCDetail : DCs) {
							if (dCDetail.getDcName().equals(dc)) {
								isDCFlowmapAvailable = true;
								FlowMapInfo flowMapInfo = dCDetail.getFlowMapInfo();
								switch (type) {
								case 0:
									ArrayList<String> fmList = flowMapInfo.getFmList();
									// The duplicate check uses exact, untrimmed equality, and
									// newFlowmap is added as one name without splitting on commas.
									if (!fmList.contains(newFlowmap)) {
										fmList.add(newFlowmap);
									}
									break;
								case 1:
									ArrayList<String> fmListShared = flowMapInfo.getFmList();
									ArrayList<String> sfmList = flowMapInfo.getSfmList();
									ArrayList<String> rfmList = flowMapInfo.getRfmList();
									String defaultfmList = flowMapInfo.getDefaultFM();
									// Here newFlowmap is a comma list of deleted flowmaps.
									// ArrayList.remove(Object) drops only the first equal entry,
									// and a default that matches a deleted name falls back to
									// "default".
									String[] fmListincludingDeleteFM = newFlowmap.split(",");
									for (String flowmap : fmListincludingDeleteFM) {
										if (fmListShared.contains(flowmap)) {
											fmListShared.remove(flowmap);
										}
										if (sfmList.contains(flowmap)) {
											sfmList.remove(flowmap);
										}
										if (rfmList.contains(flowmap)) {
											rfmList.remove(flowmap);
										}
										if (defaultfmList.equals(flowmap)) {
											flowMapInfo.setDefaultFM("default");
										}
									}
									break;
								case 2:
									ArrayList<String> fmListDC = flowMapInfo.getFmList();
									ArrayList<String> sfmListDC = flowMapInfo.getSfmList();
									ArrayList<String> rfmListDC = flowMapInfo.getRfmList();
									String defaultfmListDC = flowMapInfo.getDefaultFM();
									
									// A rename keeps membership but moves the new name to the end.
									// For example, fm [a, b, c] with old b and new d becomes [a,
									// c, d], and the same applies to the shared and restricted
									// lists.
									if (fmListDC.contains(oldFlowmap)) {
										fmListDC.remove(oldFlowmap);
										fmListDC.add(newFlowmap);
									}
									if (sfmListDC.contains(oldFlowmap)) {
										sfmListDC.remove(oldFlowmap);
										sfmListDC.add(newFlowmap);
									}
									if (rfmListDC.contains(oldFlowmap)) {
										rfmListDC.remove(oldFlowmap);
										rfmListDC.add(newFlowmap);
									}
									if (defaultfmListDC.equals(oldFlowmap)) {
										flowMapInfo.setDefaultFM(newFlowmap);
									}
									break;
								case 3:
									String[] sharedFlowmaplistNew = newFlowmap.split(",");
									ArrayList<String> fmListBeforeupdate = flowMapInfo.getFmList();
									ArrayList<String> sharedfmListBeforeupdate = flowMapInfo.getSfmList();
									// Only flowmaps already in the user's own list, and not yet
									// shared, are added. For example, fm [a, b] and sfm [a] with
									// input "b,z" become sfm [a, b]; z is ignored.
									for (String eachSharedFlowmap : sharedFlowmaplistNew) {
										if (fmListBeforeupdate.contains(eachSharedFlowmap)) {
											if (!sharedfmListBeforeupdate.contains(eachSharedFlowmap)) {
												sharedfmListBeforeupdate.add(eachSharedFlowmap);
											}
										}
									}
									break;
								case 4:
									// The restricted list is replaced, not merged. An empty
									// newFlowmap yields a list holding one empty string, because
									// "".split(",") returns [""].
									ArrayList<String> rfmListArray = new ArrayList<>();
									String[] newrfmList = newFlowmap.split(",");

									for (String singleFlowmap : newrfmList) {
										rfmListArray.add(singleFlowmap);
									}
									flowMapInfo.setRfmList(rfmListArray);
									break;
								case 5:
									flowMapInfo.setDefaultFM(newFlowmap);
									break;
								default:
									// An unknown type is only logged; the JSON file is still
									// rewritten after the loop.
									Log.errorLog(className, "manageFlowmap", "","",
											"default case, some new type have been passed type = " + type);
									break;
								}
								
								
							}
						}

						if (!isDCFlowmapAvailable) {

							// A DC missing for this user is created only for types 0 and 4. DC is
							// an inner class of UserDCFlowmap, so it needs an enclosing instance,
							// supplied by userDetail.new.
							if ((type.byteValue() == 0) || (type.byteValue() == 4)) {
								DC dCDetail = userDetail.new DC();
								dCDetail.setDcName(dc);
								FlowMapInfo flowMapInfo = dCDetail.getFlowMapInfo();
							
								if (type.byteValue() == 0) {
									flowMapInfo.getFmList().add(newFlowmap);
									// The new DC is added to the user's list only after it has
									// been filled in.
									DCs.add(dCDetail);
								} else if (type.byteValue() == 4) {
									ArrayList<String> rfmListArray = new ArrayList<>();
									String[] newrfmList = newFlowmap.split(",");

									for (String singleFlowmap : newrfmList) {
										rfmListArray.add(singleFlowmap);
									}
									flowMapInfo.setRfmList(rfmListArray);
									DCs.add(dCDetail);
								} else {
									Log.errorLog(className, "manageFlowmap", "","","some new type have been passed type = " + type);
								}
							}
						}
					} else {
						// Every other user's record with the same DC is checked, so a delete or
						// rename also reaches flowmaps those users have in their restricted lists.
						ArrayList<DC> dCs = userDetail.getDcs();

						for (DC dCDetail : dCs) {
							if (dCDetail.getDcName().equals(dc)) {
								FlowMapInfo flowMapInfo = dCDetail.getFlowMapInfo();
								ArrayList<String> rfmList = flowMapInfo.getRfmList();
								// The default is read once before the token loop, so each
								// comparison uses the value the DC had when processing began.
								String defaultfmList = flowMapInfo.getDefaultFM();

								// For other users of this dc, drop deleted flowmaps from their restricted list and default
								if (type.byteValue() == 1) {
									String[] fmListincludingDeleteFM = newFlowmap.split(",");
									for (String flowmap : fmListincludingDeleteFM) {
										if (rfmList.contains(flowmap)) {
											rfmList.remove(flowmap);
										}
										
										if (defaultfmList.equals(flowmap)) {
											flowMapInfo.setDefaultFM("default"); 
										}
									} 
								} 

								// The other user's default is renamed only when their restricted
								// list also contained the old name, because that check is nested
								// inside the restricted-list check.
								if (type.byteValue() == 2) {
									if (rfmList.contains(oldFlowmap)) {
										rfmList.remove(oldFlowmap);
										rfmList.add(newFlowmap);
										
										if (defaultfmList.equals(oldFlowmap)) {
											flowMapInfo.setDefaultFM(newFlowmap);
										}

									}
								}
							}
						}
					}
				}
				// A user with no record at all gets a new one only for types 0 and 4. The record
				// is appended, so it is written with the rest of the list.
				if ((!isUserAvailable) && ((type.byteValue() == 0) || (type.byteValue() == 4))) {
					UserDCFlowmap userDCFlowmap = createUserDCFlowInfo(userName, newFlowmap, type, dc);
					arrUserDCFlowmap.add(userDCFlowmap);
				}
			} else {
				/*
				 * when flowmap.json has no data yet, the list is created here
				 */
				if (type.byteValue() == 0) {
					UserDCFlowmap userDCFlowmap = createUserDCFlowInfo(userName, newFlowmap, type, dc);
					// If the list is still null for any other type, it stays null. Gson then
					// writes the JSON literal null, which readFlowMap reads back as null.
					arrUserDCFlowmap = new ArrayList<>();
					arrUserDCFlowmap.add(userDCFlowmap);
				}
			}
			writeDCFlowMap(arrUserDCFlowmap);
		} catch (Exception e) {
			Log.stackTraceLog(className, "createUserDCFlowInfo","", "", "Exception", e);
		}
	}
    
    /**
     * Builds a new record holding one DC. Type 0 stores newFlowmap as a single entry of the
     * flowmap list, and type 4 splits it on commas into the restricted list. Any other type
     * returns the record with an empty DC.
     */
    private UserDCFlowmap createUserDCFlowInfo(String userName, String newFlowmap, Byte type, String dc) {

		UserDCFlowmap userDCFlowmap = new UserDCFlowmap();
		try {
			Log.debugLogAlways(className, "createUserDCFlowInfo", "", "", "createUserDCFlowInfo method is called userName= "
					+ userName + ", flowmaps = " + newFlowmap + ", type =" + type + ", dcs" + dc);
			userDCFlowmap.setUserName(userName);

			ArrayList<DC> dcs = userDCFlowmap.getDcs();

			DC dCDetail = userDCFlowmap.new DC();

			// The DC is added before it is filled in. The list holds the same reference, so later
			// setters on dCDetail still show up in the returned record.
			dcs.add(dCDetail);

			dCDetail.setDcName(dc);
			FlowMapInfo flowMapInfo = dCDetail.getFlowMapInfo();
			if (type.byteValue() == 0) {
				ArrayList<String> fmList = flowMapInfo.getFmList();
				fmList.add(newFlowmap);
				flowMapInfo.setFmList(fmList);
			} else if (type.byteValue() == 4) {
				ArrayList<String> rfmListArray = new ArrayList<>();
				String[] newrfmList = newFlowmap.split(",");

				for (String singleFlowmap : newrfmList) {
					rfmListArray.add(singleFlowmap);
				}
				flowMapInfo.setRfmList(rfmListArray);
			} else {
				Log.errorLog(className, "createUserDCFlowInfo", "", "", "some new type have been pased type = " + type);
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "createUserDCFlowInfo", "","", "Exception", e);
		}
		return userDCFlowmap;
	}
	
	/**
	 * Serialises the entire list and overwrites flowmap.json. serializeNulls writes null fields
	 * explicitly instead of omitting them. This method and writeFlowmap are both synchronized, so
	 * they share this instance's lock.
	 */
	private synchronized void writeDCFlowMap(ArrayList<UserDCFlowmap> arrUserDCFlowmap) {
		String json = new GsonBuilder().serializeNulls().create().toJson(arrUserDCFlowmap);
		
		String flowmapPath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/flowmap.json";
		
		FileWriter fw;
		try {
			fw = new FileWriter(flowmapPath);
			fw.write(json);
			fw.close();
		} catch (IOException e) {
			Log.stackTraceLog(className, "writeDCFlowMap", "", "", "IOException in wrinting json file", e);
		} catch (Exception e) {
			Log.stackTraceLog(className, "writeDCFlowMap", "", "", "Exception in wrinting json file", e);
		}
	}
	
    /**
     * Only an existing user's default is changed. An unknown user is not added, but the CSV is
     * still rewritten.
     */
    public void setDefaultFlowmap(String userName, String defaultFlowmap) {
        Log.debugLog(className, "setDefaultFlowmap", "", "", "userName " + userName + ", defaultFM = " + defaultFlowmap);
        try {
            if (hmFlowmaps.containsKey(userName)) {
                EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                flmDetails = hmFlowmaps.get(userName);
                flmDetails.setDefaultFlowmap(defaultFlowmap);

                hmFlowmaps.put(userName, flmDetails);
            }
            writeFlowmap();
        } catch (Exception e) {
            Log.stackTraceLog(className, "setDefaultFlowmap method", "", "", " Exception ", e);
        }
    }

    /**
     * Only the restricted list and the default are stored; flowmaps and sharedFlowmaps appear only
     * in the log. An existing user keeps the own and shared columns. A new user gets those columns
     * empty.
     */
    public void updateManageFlowmap(String userName, String flowmaps, String sharedFlowmaps, String restrictedFlowmaps, String defaultFlowmap) {
        Log.debugLog(className, "updateManageFlowmap", "", "", "userName " + userName + ", flowmaps = " + flowmaps + ", sharedFlowmaps = " + sharedFlowmaps + ", restrictedFlowmaps = " + restrictedFlowmaps + ", defaultFM = " + defaultFlowmap);
        try {
            if (hmFlowmaps.containsKey(userName)) {
                EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                flmDetails = hmFlowmaps.get(userName);

                flmDetails.setRestrictedFlowmapList(restrictedFlowmaps);
                flmDetails.setDefaultFlowmap(defaultFlowmap);

                hmFlowmaps.put(userName, flmDetails);
            } else {
                EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                flmDetails.setRestrictedFlowmapList(restrictedFlowmaps);
                flmDetails.setDefaultFlowmap(defaultFlowmap);

                hmFlowmaps.put(userName, flmDetails);
            }
            writeFlowmap();
        } catch (Exception e) {
        	Log.stackTraceLog(className, "updateManageFlowmap method", "", "", " Exception ", e);
        }
    }
	
    /**
     * Type 0 removes the names from all four columns. Types 1 and 2 remove them from the shared or
     * restricted list only. Type 3 stores the passed string as the new default. Unknown users are
     * left untouched, but the CSV is rewritten in every case.
     */
    public void deleteManageFlowmap(String userName, String delFlowmaps, Byte type) {
        Log.debugLog(className, "deleteManageFlowmap", "", "", "userName " + userName + ", flowmaps " + delFlowmaps + ", type " + type);
        try {
            if ((type.byteValue() == 0)) {
                if (hmFlowmaps.containsKey(userName)) {
                    EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                    flmDetails = hmFlowmaps.get(userName);

                    ArrayList<String> flowmapListArray = new ArrayList<String>();

                    String flowmapList = flmDetails.getFlowmapList();
                    if (!flowmapList.equals("")) {
                        flowmapListArray = new ArrayList<String>(Arrays.asList(flowmapList.split(",")));
                    }
                    String[] delFlowmapsArray = delFlowmaps.split(",");
                    for (int i = 0; i < delFlowmapsArray.length; i++) {
                        // Each name is trimmed, and remove(int) drops only the first match, so an
                        // entry stored twice keeps its second copy.
                        int delFlmindex = flowmapListArray.indexOf(delFlowmapsArray[i].trim());
                        if (delFlmindex != -1) {
                            flowmapListArray.remove(delFlmindex);
                        }
                    }
                    flmDetails.setFlowmapList(ObjectToString(flowmapListArray));

                    // The same variable is reused for each column, so it must be reset before each
                    // split to avoid carrying over the previous column's entries.
                    flowmapListArray = new ArrayList<String>();
                    String sharedFlowmapList = flmDetails.getSharedFlowmapListOnly();
                    if (!sharedFlowmapList.equals("")) {
                        flowmapListArray = new ArrayList<String>(Arrays.asList(sharedFlowmapList.split(",")));
                    }
                    
                    for (int i = 0; i < delFlowmapsArray.length; i++) {
                        int delFlmindex = flowmapListArray.indexOf(delFlowmapsArray[i].trim());
                        if (delFlmindex != -1) {
                            flowmapListArray.remove(delFlmindex);
                        }
                    }
                    flmDetails.setSharedFlowmapListOnly(ObjectToString(flowmapListArray));
                    
                    
                    flowmapListArray = new ArrayList<String>();
                    String restrictedFlowmapList = flmDetails.getRestrictedFlowmapList();
                    if (!restrictedFlowmapList.equals("")) {
                        flowmapListArray = new ArrayList<String>(Arrays.asList(restrictedFlowmapList.split(",")));
                    }
                    
                    for (int i = 0; i < delFlowmapsArray.length; i++) {
                        int delFlmindex = flowmapListArray.indexOf(delFlowmapsArray[i].trim());
                        if (delFlmindex != -1) {
                            flowmapListArray.remove(delFlmindex);
                        }
                    }
                    flmDetails.setRestrictedFlowmapList(ObjectToString(flowmapListArray));
                    
                    
                    flowmapListArray = new ArrayList<String>();
                    String defaultFlowmap = flmDetails.getDefaultFlowmap();
                    // The default is split like a list, so one value becomes a one-element list.
                    // For example, default "b" with delete "a,b" becomes ["default"], saved as
                    // "default". An empty default stays "".
                    if (!defaultFlowmap.equals("")) {
                        flowmapListArray = new ArrayList<String>(Arrays.asList(defaultFlowmap.split(",")));
                    }
                    
                    for (int i = 0; i < delFlowmapsArray.length; i++) {
                        int delFlmindex = flowmapListArray.indexOf(delFlowmapsArray[i].trim());
                        if (delFlmindex != -1) {
                            flowmapListArray.remove(delFlmindex);
                            flowmapListArray.add("default");
                        }
                    }
                    flmDetails.setDefaultFlowmap(ObjectToString(flowmapListArray));

                    hmFlowmaps.put(userName, flmDetails);
                }
            } else if ((type.byteValue() == 1)) {
                if (hmFlowmaps.containsKey(userName)) {
                    EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                    flmDetails = hmFlowmaps.get(userName);

                    String sharedFlowmapList = flmDetails.getSharedFlowmapListOnly();
                    ArrayList<String> SharedFlowmapListArray = new ArrayList<String>();
                    if (!sharedFlowmapList.equals("")) {
                        SharedFlowmapListArray = new ArrayList<String>(Arrays.asList(sharedFlowmapList.split(",")));
                    }

                    String[] flowmapsarray = delFlowmaps.split(",");
                    for (int i = 0; i < flowmapsarray.length; i++) {
                        int delFlmindex = SharedFlowmapListArray.indexOf(flowmapsarray[i].trim());
                        if (delFlmindex != -1) {
                            SharedFlowmapListArray.remove(delFlmindex);
                        }
                    }

                    flmDetails.setSharedFlowmapListOnly(ObjectToString(SharedFlowmapListArray));
                    hmFlowmaps.put(userName, flmDetails);
                }
            } else if ((type.byteValue() == 2)) {
                if (hmFlowmaps.containsKey(userName)) {
                    EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                    flmDetails = hmFlowmaps.get(userName);

                    String RestrictedFlowmapList = flmDetails.getRestrictedFlowmapList();
                    ArrayList<String> RestrictedFlowmapListArray = new ArrayList<String>();
                    if (!RestrictedFlowmapList.equals("")) {
                        RestrictedFlowmapListArray = new ArrayList<String>(Arrays.asList(RestrictedFlowmapList.split(",")));
                    }
                    String[] RestrictedFlowmapsarray = delFlowmaps.split(",");
                    for (int i = 0; i < RestrictedFlowmapsarray.length; i++) {
                        int delFlmindex = RestrictedFlowmapListArray.indexOf(RestrictedFlowmapsarray[i].trim());
                        if (delFlmindex != -1) {
                            RestrictedFlowmapListArray.remove(delFlmindex);
                        }
                    }

                    flmDetails.setRestrictedFlowmapList(ObjectToString(RestrictedFlowmapListArray));
                    hmFlowmaps.put(userName, flmDetails);
                }
            } else if ((type.byteValue() == 3)) {
                if (hmFlowmaps.containsKey(userName)) {
                    EDFlowmapDetail flmDetails = new EDFlowmapDetail();
                    flmDetails = hmFlowmaps.get(userName);

                    flmDetails.setDefaultFlowmap(delFlowmaps);
                    hmFlowmaps.put(userName, flmDetails);
                }
            }
            writeFlowmap();
        } catch (Exception e) {
            Log.stackTraceLog(className, "deleteManageFlowmap method", "", "", " Exception ", e);
        }
    }
    
    /**
     * Renames a flowmap in every user's columns, replacing the first exact, untrimmed match in
     * place so its position is kept. Only the CSV side changes; the JSON model is not touched
     * here.
     */
    public void renameFlowmapName(String flowmapName, String newName) {
        Log.debugLog(className, "renameFlowmapName", "", "", "oldFlowmapName = " + flowmapName+ ", newFlowmapName = " + newName);
        try {
            Iterator<Entry<String, EDFlowmapDetail>> iter = hmFlowmaps.entrySet().iterator();
            while (iter.hasNext()) {
                Entry<String, EDFlowmapDetail> entry = iter.next();
                EDFlowmapDetail flowmapDetails = entry.getValue();
                
                ArrayList<String> flowmapListArray = new ArrayList<String>();
                String flowmapList = flowmapDetails.getFlowmapList();
                // Empty columns are skipped, so a rename never turns "" into a list with a blank
                // entry.
                if (!flowmapList.equals("")) {
                    flowmapListArray = new ArrayList<String>(Arrays.asList(flowmapList.split(",")));
                    int flowmapNameIndex = flowmapListArray.indexOf(flowmapName);
                    if (flowmapNameIndex != -1) {
                        flowmapListArray.set(flowmapNameIndex, newName);
                    }
                    flowmapDetails.setFlowmapList((ObjectToString(flowmapListArray)));
                }
                
                ArrayList<String> sharedFlowmapListArray = new ArrayList<String>();
                String sharedFlowmapList = flowmapDetails.getSharedFlowmapListOnly();
                if (!sharedFlowmapList.equals("")) {
                    sharedFlowmapListArray = new ArrayList<String>(Arrays.asList(sharedFlowmapList.split(",")));
                    int flowmapNameIndex = sharedFlowmapListArray.indexOf(flowmapName);
                    if (flowmapNameIndex != -1) {
                    	sharedFlowmapListArray.set(flowmapNameIndex, newName);
                    }
                    flowmapDetails.setSharedFlowmapListOnly((ObjectToString(sharedFlowmapListArray)));
                }
                
                ArrayList<String> restrictedFlowmapListArray = new ArrayList<String>();
                String restrictedFlowmapList = flowmapDetails.getRestrictedFlowmapList();
                if (!restrictedFlowmapList.equals("")) {
                    restrictedFlowmapListArray = new ArrayList<String>(Arrays.asList(restrictedFlowmapList.split(",")));
                    int flowmapNameIndex = restrictedFlowmapListArray.indexOf(flowmapName);
                    if (flowmapNameIndex != -1) {
                    	restrictedFlowmapListArray.set(flowmapNameIndex, newName);
                    }
                    flowmapDetails.setRestrictedFlowmapList((ObjectToString(restrictedFlowmapListArray)));
                }
                
                ArrayList<String> defaultFlowmapListArray = new ArrayList<String>();
                String defaultFlowmapList = flowmapDetails.getDefaultFlowmap();
                if (!defaultFlowmapList.equals("")) {
                	defaultFlowmapListArray = new ArrayList<String>(Arrays.asList(defaultFlowmapList.split(",")));
                    int flowmapNameIndex = defaultFlowmapListArray.indexOf(flowmapName);
                    if (flowmapNameIndex != -1) {
                    	defaultFlowmapListArray.set(flowmapNameIndex, newName);
                    }
                    flowmapDetails.setDefaultFlowmap((ObjectToString(defaultFlowmapListArray)));
                }
                
                // Putting an existing key replaces its value without structurally changing the
                // map, so iteration continues without ConcurrentModificationException.
                hmFlowmaps.put(entry.getKey(), flowmapDetails);
            }
            writeFlowmap();
        } catch (Exception e) {
            Log.stackTraceLog(className, "renameFlowmapName", "","", "Exception ",e);
        }
    }
    
    /**
     * Truncates and rewrites the whole CSV. Each row is the username followed by
     * EDFlowmapDetail.toString, which starts with "|" and ends with a newline, giving
     * username|own|shared|restricted|default.
     */
    public synchronized void writeFlowmap(){
        Log.debugLog(className, "WriteFlowmap", "", "", "called.");
        try {
            String flowmapPath = Config.getWorkPath() + "/webapps/" + flowmapDir + "/flowmap.csv";

            FileWriter fileWriter = new FileWriter(flowmapPath);
            //Write the CSV file header
            fileWriter.append(COLUMN_HEADER);
            fileWriter.append(NEW_LINE_SEPERATOR);
            Iterator it = hmFlowmaps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                fileWriter.append((CharSequence) pair.getKey());
                // toString writes sharedFlowmapListOnly, so the shared column loaded from the CSV
                // is what gets written back.
                fileWriter.append(pair.getValue().toString());
            }
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            Log.stackTraceLog(className, "WriteFlowmap method", "", "", " Exception ", e);
        }
    }
    
    /**
     * Returns JSON for one user and DC. The own list, restricted list and default come from that
     * user's matching DC. The shared field joins the sfm lists from every record for that DC, the
     * user's own included. Without a match, the defaults "" and "default" are returned. The result
     * is null only when an exception occurred.
     */
    public String getFlowmap(String userName, String dc) {
		Log.debugLog(className, "getFlowmap", "", "", "userName = " + userName + ", DC = "+ dc);
		EDFlowmapDetail flmDetails = new EDFlowmapDetail();
		try {
			String sharedFmName = "";
			if (arrUserDCFlowmap != null) {
				for (UserDCFlowmap object : arrUserDCFlowmap) {
					if (object.getUserName().equals(userName)) {
						ArrayList<DC> dCDetails = object.getDcs();
						for (DC dcDetails : dCDetails) {
							if (dcDetails.getDcName().equals(dc)) {
								FlowMapInfo flowMapInfo = dcDetails.getFlowMapInfo();
								// List.toString gives "[a, b]" and ObjectToString turns it into
								// "a,b"; an empty list gives "".
								flmDetails.setFlowmapList(ObjectToString(flowMapInfo.getFmList().toString()));
								flmDetails.setRestrictedFlowmapList(ObjectToString(flowMapInfo.getRfmList().toString()));
								flmDetails.setDefaultFlowmap(flowMapInfo.getDefaultFM());
								if (sharedFmName.equals("")) {
									// Shared lists are joined with commas in list order. For
									// example, one user's [a] and another user's [b, c] for the
									// same DC give "a,b,c".
									sharedFmName += ObjectToString(flowMapInfo.getSfmList().toString());
								} else {
									sharedFmName += "," + ObjectToString(flowMapInfo.getSfmList().toString());
								}
							}
						}
					} else {
						ArrayList<DC> dCDetails = object.getDcs();
						for (DC dcDetails : dCDetails) {
							if (dcDetails.getDcName().equals(dc)) {
								FlowMapInfo flowMapInfo = dcDetails.getFlowMapInfo();
								if (sharedFmName.equals("")) {
									sharedFmName += ObjectToString(flowMapInfo.getSfmList().toString());
								} else {
									sharedFmName += "," + ObjectToString(flowMapInfo.getSfmList().toString());
								}
							}
						}
					}

				}
				// sharedFlowmapList is the field serialised here. sharedFlowmapListOnly is
				// transient, so Gson leaves it out of the output.
				flmDetails.setSharedFlowmapList(sharedFmName);
			} else {
				Log.errorLog(className, "getFlowmap", "", "", "arrUserDCFlowmap is null");
			}
			
			return new GsonBuilder().create().toJson(flmDetails);
		} catch (Exception e) {
			Log.stackTraceLog(className, "getFlowmap", "", "", "Exception in sending flowmap information per user and dc wise",e);
		}
		return null;
	}

    /**
     * Strips the brackets and every space from an object's toString. For example, [a, b] becomes
     * "a,b", so names containing spaces or brackets lose those characters. A null argument throws.
     */
    public static String ObjectToString(Object flMapNameList) {
        return flMapNameList.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
    }

    /**
     * Holds one user's CSV columns as comma-joined strings, defaulting to empty lists and the
     * flowmap "default". Being a non-static inner class, it can only be created from an
     * EDFlowmapInfo instance.
     */
    private class EDFlowmapDetail {

        private String flowmapList = "";
        private String sharedFlowmapList = "";
        /**
         * Transient, so Gson skips it. It carries the CSV shared column, while sharedFlowmapList
         * carries the joined value getFlowmap sends as JSON.
         */
        private transient String sharedFlowmapListOnly = "";
        private String restrictedFlowmapList = "";
        private String defaultFlowmap = "default";

        public EDFlowmapDetail() {
            super();
        }

        public String getFlowmapList() {
            return flowmapList;
        }

        public void setFlowmapList(String flowmapList) {
            this.flowmapList = flowmapList;
        }

        public String getSharedFlowmapList() {
            return sharedFlowmapList;
        }

        public void setSharedFlowmapList(String sharedFlowmapList) {
            this.sharedFlowmapList = sharedFlowmapList;
        }
        
        public String getSharedFlowmapListOnly() {
            return sharedFlowmapListOnly;
        }

        public void setSharedFlowmapListOnly(String sharedFlowmapListOnly) {
            this.sharedFlowmapListOnly = sharedFlowmapListOnly;
        }

        public String getRestrictedFlowmapList() {
            return restrictedFlowmapList;
        }

        public void setRestrictedFlowmapList(String restrictedFlowmapList) {
            this.restrictedFlowmapList = restrictedFlowmapList;
        }

        public String getDefaultFlowmap() {
            return defaultFlowmap;
        }

        public void setDefaultFlowmap(String defaultFlowmap) {
            this.defaultFlowmap = defaultFlowmap;
        }

        @Override
        public String toString() {
            // Produces everything after the username in a CSV row, including the trailing newline,
            // so writeFlowmap adds no separator of its own.
            return "|" + getFlowmapList()+ "|" + getSharedFlowmapListOnly()+ "|" + getRestrictedFlowmapList()+ "|" + getDefaultFlowmap()+"\n";
        }
    }

    public static void main(String[] args) {
        // With a null directory, string concatenation makes the paths webapps/null/flowmap.csv and
        // webapps/null/flowmap.json.
        EDFlowmapInfo EDFlowmapInfoObj = new EDFlowmapInfo(null);
    }
}
