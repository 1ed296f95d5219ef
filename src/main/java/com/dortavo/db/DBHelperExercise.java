/*
 * Stores and reloads exercise data in the local SQLite database: one exercise row, any number of
 * choice answer rows, and fill answer rows grouped by an index, all linked by exid. Each save
 * method builds one row and hands it to insert. isNeedSave tells whether an exercise is already
 * stored, and queryExercise gathers the three tables back into one ExerciseAnswer. Database access
 * goes through the inherited db field, which insert, isNeedSave and queryExercise refresh from
 * getWritableDatabase.
 */
package com.dortavo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dortavo.zhkt.student.android.model.ExerciseAnswer;
import com.dortavo.zhkt.student.android.socket.io.model.message.ExerciseActionMessage;

public class DBHelperExercise extends DBOtherBaseHelper{
	private static final String TAG = DBHelperExercise.class.getName();
	public static final int RESAVE=0;
	public static final int RESAVE_NO=1;
	private static DBHelperExercise sInstance;

    public DBHelperExercise(Context context) {
        super(context);
    }

    /**
     * Creates the shared helper on the first call, using the context given then; later calls
     * return that same instance and ignore their context. The method is synchronized so two
     * threads cannot each build one.
     */
    public static synchronized DBHelperExercise getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBHelperExercise(context);
        }
        return sInstance;
    }
    // Insert a row into the database
    public void insert(ContentValues values,String table_name) {
    	// Refreshes the shared handle before every insert, because the db field may still be unset
    	// when this is the first database call.
    	db = getWritableDatabase();
        db.insert(table_name, null, values);
      
    };
	
    /**
     * Returns true when no exercise row has this exid, meaning the exercise is not stored yet;
     * saveExerciseToDB's insert would clash with the exid primary key otherwise.
     */
    public boolean isNeedSave(String exid) {
    	db = getWritableDatabase();
    	boolean isNeedSave = false;
    	String sql = "select * from exercise where exid =?";
    	Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(exid)});
    	if(cursor.getCount()<=0){
    		isNeedSave = true;
    	}else{
    		isNeedSave = false;
    	}
    	cursor.close();
    	return isNeedSave;
    }
	
	/**
	 * Fills the given answer, or a new one when null, from all three tables; returns null when no
	 * exercise row matches exid, even if an answer was passed in.
	 */
	public ExerciseAnswer queryExercise(String exid,ExerciseAnswer answer){
		if(answer==null){
			answer = new ExerciseAnswer();
		}
		db = getWritableDatabase();
		String[] args = new String[]{String.valueOf(exid)};
		String sql = "select * from exercise where exid =?";
    	Cursor cor = db.rawQuery(sql, args);
    	if(cor.getCount()>0){
    		// exid is the primary key, so at most one row matches and this loop sets the fields
    		// once.
    		while (cor.moveToNext()) {
    			answer.id = cor.getString(cor.getColumnIndex(ExerciseColumns.EXERCISEID));
    			answer.imgSrc = cor.getString(cor.getColumnIndex(ExerciseColumns.IMGSRC));
    			answer.limitTime = cor.getInt(cor.getColumnIndex(ExerciseColumns.LIMITTIME));
    			answer.count = cor.getInt(cor.getColumnIndex(ExerciseColumns.COUNT));
    			answer.type = cor.getInt(cor.getColumnIndex(ExerciseColumns.TYPE));
    			answer.zdfs = cor.getInt(cor.getColumnIndex(ExerciseColumns.ZDFS));
    		}
    		String sql2 = "select * from choiceanswer where exid =?";
    		cor.close();
    		cor = db.rawQuery(sql2, args);
    		if(cor.getCount()>0){
    			// Each choice row goes into the slot of its cursor position, so the array holds
    			// exactly as many answers as rows were saved.
    			String[] choiceList = new String[cor.getCount()];
    			while (cor.moveToNext()) {
    				choiceList[cor.getPosition()]  = cor.getString(cor.getColumnIndex(ChoiceAnswerColumns.ANSWERLIST));
    			}
    			answer.answerList = choiceList;
    		}
    		// The count read from the exercise row sets how many fill groups are queried; with a
    		// count of zero no group is read and tkList ends up empty.
    		String[][] tkList = new String[answer.count][];
    		int[] iiLenth = new int[answer.count]; 
    		for(int i=0;i<answer.count;i++){
    			// weidu is a text column, so the index is compared as quoted text, matching the
    			// number saveFillAnswerToDB stored.
    			String sql3 = "select * from fillanswer where exid =? and weidu='" + i + "'";
    			cor.close();
    			cor = db.rawQuery(sql3, args);
        		if(cor.getCount()>0){
        			iiLenth[i] = cor.getCount();
        			tkList[i] = new String[cor.getCount()];
        			while (cor.moveToNext()) {
        				tkList[i][cor.getPosition()] = cor.getString(cor.getColumnIndex(FillAnswerColumns.TKANSWERLIST));
        			}
        			// Example: count 2 with three rows for weidu 0 and none for weidu 1 gives
        			// tkAnswerList [[a,b,c], null] and tkList [3, 0]; tkAnswerList stays unset
        			// when no group has rows.
        			answer.tkAnswerList = tkList;
        		}
    		}
    		answer.tkList = iiLenth;
    		if(cor!=null){
    			cor.close();
    		}
    	}else{
    		answer = null;
    	}
		return answer; 
	}
	/**
	 * Splits on commas and parses each piece, so "3,1,2" gives [3,1,2]; an empty string or a piece
	 * with spaces throws NumberFormatException.
	 */
	public static int[] stringToInts(String string) {
		String str[] = string.split(",");
		int ints[] = new int[str.length];
		for (int i = 0; i < str.length; i++) {
			ints[i] = Integer.parseInt(str[i]);
		}
		return ints;
	}
	/**
	 * Clears the resave table before inserting, so it holds only the latest flag as a single row.
	 */
	public void saveResaveToDB(int isresave){
		deleteDB(Resave.RESAVE);
		ContentValues values1 = new ContentValues();
        values1.put(Resave.RESAVE, isresave);
        insert(values1, Resave.RESAVE);
	}

	public void saveExerciseToDB(ExerciseActionMessage msg,ExerciseAnswer answer){
        ContentValues values1 = new ContentValues();
        values1.put(ExerciseColumns.EXERCISEID, msg.exid);
        values1.put(ExerciseColumns.COUNT, msg.count);
        values1.put(ExerciseColumns.IMGSRC, msg.imgSrc);
        values1.put(ExerciseColumns.LIMITTIME, msg.limitTime);
        values1.put(ExerciseColumns.TYPE, msg.type);
        values1.put(ExerciseColumns.ZDFS, msg.zdfs);
        insert(values1, TABLE_NAME_EXERCISE);
	}
	public void saveChoiceAnswerToDB(String exid,String answer_str){
        ContentValues values2 = new ContentValues();
        values2.put(ChoiceAnswerColumns.EXERCISEID, exid);
        values2.put(ChoiceAnswerColumns.ANSWERLIST, answer_str);
        insert(values2, TABLE_NAME_CHOICE_ANSWER);
	}
	/**
	 * iArrayNumber is stored as weidu and must lie between 0 and the exercise's count minus one
	 * for queryExercise to read it back.
	 */
	public void saveFillAnswerToDB(String exid,String answer_str,int iArrayNumber){
        ContentValues values3 = new ContentValues();
        values3.put(FillAnswerColumns.EXERCISEID, exid);
        values3.put(FillAnswerColumns.TKANSWERLIST, answer_str);
        values3.put(FillAnswerColumns.WEIDUNUMBER, iArrayNumber);
        insert(values3, TABLE_NAME_FILL_ANSWER);
	}
	
	/**
	 * Closes the shared database handle, if it is still open, when this helper is garbage
	 * collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		if(db!=null&&db.isOpen()){
			db.close();
		}
		super.finalize();
	}
}
