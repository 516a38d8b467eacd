/*
 * Holds one goal value for a family member, with its type, period and start time, and converts it
 * from JSON, from a database Cursor row and back to JSON. Both JSON parsers derive marTime from
 * settingTime. The string is parsed with TimeTool format code 1 and moved to the first second of
 * its day for period 1, or of its week for period 2. toJsonObject writes only the core fields, so
 * the next JSON parse recomputes marTime, while parse copies the stored marTime column as it is.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.Id;
import com.calrovia.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberGoal
{

    /** 个人目标数据Id */
    @Id
    public String id;

    /** 用户id */
    public String accountId;

    /** 所属家庭成员id */
    public String memberId;

    /** 目标类型 */
    public int type;

    /** 目标周期：1天，2周 */
    public int period;

    /** 开始时间 */
    public String settingTime;

    /** 目标值 */
    public int goal;

    /** 标记对应的时间 */
    public long marTime;

    /**
     * 是否已删除
     */
    public int deleted;


    public MemberGoal()
    {
    }




    /**
     * deleted is not a parameter and stays 0.
     */
    public MemberGoal( String id , String accountId , String memberId ,
            int type , int period , String settingTime , int goal , long marTime )
    {
        super();
        this.id = id;
        this.accountId = accountId;
        this.memberId = memberId;
        this.type = type;
        this.period = period;
        this.settingTime = settingTime;
        this.goal = goal;
        this.marTime = marTime;
    }




    /**
     * 功能描述: 从JSON解析目标数据<br>
     * 
     * @param jSONObject
     * @return
     */
    public static MemberGoal JsonObjecttoMemberGoal( JSONObject jSONObject )
    {
        if ( jSONObject == null )
        {
            return null;
        }

        MemberGoal mg = new MemberGoal();

        // Each key is copied only when present and non-null; otherwise the field keeps its Java
        // default.
        if ( !jSONObject.isNull( "id" ) )
        {
            mg.id = jSONObject.optString( "id" );
        }
        if ( !jSONObject.isNull( "accountId" ) )
        {
            mg.accountId = jSONObject.optString( "accountId" );
        }
        if ( !jSONObject.isNull( "memberId" ) )
        {
            mg.memberId = jSONObject.optString( "memberId" );
        }

        if ( !jSONObject.isNull( "type" ) )
        {
            mg.type = jSONObject.optInt( "type" );
        }
        if ( !jSONObject.isNull( "period" ) )
        {
            mg.period = jSONObject.optInt( "period" );
        }
        if ( !jSONObject.isNull( "settingTime" ) )
        {
            mg.settingTime = jSONObject.optString( "settingTime" );
        }
        if ( !jSONObject.isNull( "goal" ) )
        {
            mg.goal = jSONObject.optInt( "goal" );
        }

        // marTime is set only when settingTime was given. A period other than 1 or 2 also leaves
        // it at 0.
        if ( mg.settingTime != null )
        {
            // settingTime is read with format code 1, unlike the member dates, which use code 2.
            long tem = TimeTool.StringToDate( mg.settingTime , 1 ).getTime();

            if ( mg.period == 1 )
            {// 以天为单位获取时间点
                // For period 1, any start time within a day maps to that day's first second, so
                // all goals set on the same day share one marTime.
                tem = TimeUtil.getFirstSecondInDay( tem );

                mg.marTime = tem;
            }
            else if ( mg.period == 2 )
            {// 以周为单位获取时间点
                // For period 2 the mark is the first second of the containing week, as TimeUtil
                // defines the week.
                tem = TimeUtil.getFirstSecondInWeek( tem );
                mg.marTime = tem;
            }
        }


        if ( !jSONObject.isNull( "deleted" ) )
        {
            mg.deleted = jSONObject.optInt( "deleted" );
        }



        return mg;
    }


    /** 功能描述:解析服务器的目标数据，type为3的目标不处理<br>
     @param jsonObject
     @return */
    public static MemberGoal JsonObjecttoMemberGoalWeb( JSONObject jsonObject )
    {
        if ( jsonObject == null )
        {
            return null;
        }

        // Type 3 goals are dropped by returning null, the same result as a null input. Callers
        // cannot tell the two cases apart and must skip null.
        if ( !jsonObject.isNull( "type" ) && jsonObject.optInt( "type" ) == 3 )
        {
            return null;
        }

        MemberGoal mg = new MemberGoal();

        // The server's id is not read; a new local id is generated instead, so parsing the same
        // server goal twice gives two different ids.
        mg.id = Tools.generateId();

        if ( !jsonObject.isNull( "accountId" ) )
        {
            mg.accountId = jsonObject.optString( "accountId" );
        }
        if ( !jsonObject.isNull( "memberId" ) )
        {
            mg.memberId = jsonObject.optString( "memberId" );
        }

        if ( !jsonObject.isNull( "type" ) )
        {
            mg.type = jsonObject.optInt( "type" );
        }
        if ( !jsonObject.isNull( "period" ) )
        {
            mg.period = jsonObject.optInt( "period" );
        }
        if ( !jsonObject.isNull( "settingTime" ) )
        {
            mg.settingTime = jsonObject.optString( "settingTime" );
        }
        if ( !jsonObject.isNull( "goal" ) )
        {
            mg.goal = jsonObject.optInt( "goal" );
        }

        // Same day or week alignment as in JsonObjecttoMemberGoal.
        if ( mg.settingTime != null )
        {
            long tem = TimeTool.StringToDate( mg.settingTime , 1 ).getTime();

            if ( mg.period == 1 )
            {// 以天为单位获取时间点
                tem = TimeUtil.getFirstSecondInDay( tem );

                mg.marTime = tem;
            }
            else if ( mg.period == 2 )
            {// 以周为单位获取时间点
                tem = TimeUtil.getFirstSecondInWeek( tem );
                mg.marTime = tem;
            }
        }


        // deleted is not read on this path and stays 0.
        return mg;
    }


    /**
     * Reads the row the cursor currently points at, looking columns up by name, so the cursor must
     * already be positioned on a row. marTime comes straight from its column, not from
     * settingTime.
     */
    public static MemberGoal parse( Cursor cursor )
    {
        MemberGoal mg = new MemberGoal();
        mg.id = cursor.getString( cursor.getColumnIndex( "id" ) );
        mg.accountId = cursor.getString( cursor.getColumnIndex( "accountId" ) );
        mg.memberId = cursor.getString( cursor.getColumnIndex( "memberId" ) );
        mg.type = cursor.getInt( cursor.getColumnIndex( "type" ) );
        mg.period = cursor.getInt( cursor.getColumnIndex( "period" ) );
        mg.settingTime = cursor.getString( cursor.getColumnIndex( "settingTime" ) );
        mg.goal = cursor.getInt( cursor.getColumnIndex( "goal" ) );
        mg.marTime = cursor.getLong( cursor.getColumnIndex( "marTime" ) );
        mg.deleted = cursor.getInt( cursor.getColumnIndex( "deleted" ) );
        return mg;
    }


    /**
     * 功能描述:转化<br>
     * 
     * @return
     */
    public JSONObject toJsonObject()
    {
        JSONObject server = null;
        try
        {
            // marTime and deleted are not written; a reader of this JSON rebuilds marTime from
            // settingTime and period.
            server = new JSONObject();
            server.put( "id" , id );
            server.put( "accountId" , accountId );
            server.put( "memberId" , memberId );

            server.put( "type" , type );
            server.put( "period" , period );
            server.put( "settingTime" , settingTime );
            server.put( "goal" , goal );
        }
        catch ( JSONException e )
        {
            // A JSONException makes the method return null instead of a partial object.
            e.printStackTrace();
            server = null;
        }
        return server;
    }


    @Override
    public String toString()
    {
        return "MemberGoal [id=" + id + ", accountId=" + accountId + ", memberId=" + memberId + ", type=" + type
                + ", period=" + period + ", settingTime=" + settingTime + ", goal=" + goal + ", marTime=" + marTime
                + ", deleted=" + deleted + "]";
    }
}
