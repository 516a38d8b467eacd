/*
 * Holds one family member's profile, goals, data-permission flags, alarms and sleep settings as
 * public fields, and converts them to and from org.json objects. JsonObjecttoMember reads a flat
 * object keyed by the field names, which is the layout toJsonObject writes; toJsonObject also adds
 * an age key, which that reader ignores. JsonObjecttoMemberWeb reads the server layout. In that
 * layout everything beyond id, accountId, name, sex, birthday and deleted sits in a nested
 * memberProfile object, and the method merges it into the member BasisLocalData already holds for
 * that id. getAgeFromBirthday turns a birthday into whole years, and the server path uses it to
 * fill age.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.storage.DataTools;
import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.winter.Id;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain data holder with no validation or setters; the parsers below write the public fields
 * directly.
 */
public class Member
{

    /** 主键 */
    @Id
    public String id;

    /** 所属户主id */
    public String accountId;

    /** 自定义的姓名 */
    public String name;

    /** 性别 */
    public int sex;

    /** 身高 */
    public double height;

    /** 生日 */
    public Date birthday;

    /** 年龄 */
    public int age;

    /** 是否已删除 */
    public int deleted;

    /** 步距 */
    public double stride;

    /** 体重 */
    public double weight;

    /** 体重单位 */
    public String weightUnit = "kg";

    /** 腰围 */
    public double waist;

    /** 图像 */
    public String picture;

    /** 图片(原始字节转base64) */
    public String pictureBytes;

    /** 图片在服务器上的url */
    public String pictureUrl;

    /** 出生时的体重 */
    public double weightOfBirth;

    /** 出生时的身高 */
    public double heightOfBirth;

    /** 父亲身高 */
    public double fatherHeight;

    /** 母亲身高 */
    public double motherHeight;

    /** 是否开启了减重目标 */
    public boolean enableWeightGoal;

    /** 记步目标 */
    public int pedometerGoal;

    /** 减重目标 */
    public double weightGoal;

    /** 减重目标失效时间 */
    public Date weightGoalOfExpireDate;

    /** 是否开启血压数据权限 */
    public boolean enableBloodPressure;

    /** 是否开启体重数据权限 */
    public boolean enableWeight;

    /** 是否开启脂肪体重数据权限 */
    public boolean enableBodyFat;

    /** 是否开启记步数据权限 */
    public boolean enablePedometer;

    /** 是否开启婴儿体重数据权限 */
    public boolean enableChildWeight;

    /** 是否开启身高数据权限 */
    public boolean enableHeight;

    /** 自定义的一周开始时间 */
    public int weekStart;

    /** 步数目标 */
    public int weekTargetSteps;

    /** 卡路里目标 */
    public double weekTargetCalories;

    /** 里程目标 */
    public int weekTargetDistance;

    /** 运动时长目标 */
    public double weekTargetExerciseAmount;
    
    /** 运动员的日常活动水平 */
    public int athleteActivityLevel =0;
 

    //闹钟1-4的设置
    /** 闹钟1 */
    public String alarmClock1;
    
    /** 闹钟2 */
    public String alarmClock2;
    
    /** 闹钟3 */
    public String alarmClock3;
    
    /** 闹钟4 */
    public String alarmClock4;
    
    //闹钟开关
    public int alarmSwitch1;
    public int alarmSwitch2;
    public int alarmSwitch3;
    public int alarmSwitch4;
    
    
    //闹钟重复周期
    public int alarmCycle1;//周期
    public int alarmCycle2;//周期
    public int alarmCycle3;//周期
    public int alarmCycle4;//周期
    
    
    //睡眠时间段
    public String sleepTs; 
    public String wakeUpTs;
    
    //睡眠提醒开关
    public int sleepSwitch;




    /**
     * Leaves every field at its Java default except weightUnit, which starts as "kg". The parsers
     * keep these defaults for any key the JSON lacks.
     */
    public Member()
    {

    }

    /**
     * 从JSON解析成员数据<br>
     * 
     * @param jsonObject
     * @return
     */
    public static Member JsonObjecttoMember( JSONObject jsonObject )
    {

        // A null input gives null rather than an empty member, so callers must check the result.
        if ( jsonObject == null )
        {
            return null;
        }

        Member member = new Member();
        // optString returns an empty string and optInt returns 0 when a key is absent. These
        // identity fields are therefore always overwritten, unlike the guarded fields below.
        member.id = jsonObject.optString( "id" );
        member.accountId = jsonObject.optString( "accountId" );
        member.name = jsonObject.optString( "name" );
        member.sex = jsonObject.optInt( "sex" );
        // The birthday string is read with format code 2, the same code toJsonObject uses to write
        // it. Age is not taken from the JSON here and stays 0.
        member.birthday = TimeTool.StringToDate( jsonObject.optString( "birthday" ) , 2 );

        member.deleted = jsonObject.optInt( "deleted" );

        // isNull is true both for an absent key and for an explicit JSON null. Either case keeps
        // the field's default: 0 for numbers, false for flags and null for strings.
        if ( !jsonObject.isNull( "stride" ) )
        {
            member.stride = jsonObject.optDouble( "stride" );
        }
        if ( !jsonObject.isNull( "weight" ) )
        {
            member.weight = jsonObject.optDouble( "weight" );
        }

        if ( !jsonObject.isNull( "height" ) )
        {
            member.height = jsonObject.optDouble( "height" );
        }
        if ( !jsonObject.isNull( "waist" ) )
        {
            member.waist = jsonObject.optDouble( "waist" );
        }

        if ( !jsonObject.isNull( "picture" ) )
        {
            member.picture = jsonObject.optString( "picture" );
        }

        if ( !jsonObject.isNull( "pictureBytes" ) )
        {
            member.pictureBytes = jsonObject.optString( "pictureBytes" );
        }

        if ( !jsonObject.isNull( "pictureUrl" ) )
        {
            member.pictureUrl = jsonObject.optString( "pictureUrl" );
        }

        if ( !jsonObject.isNull( "weightOfBirth" ) )
        {
            member.weightOfBirth = jsonObject.optDouble( "weightOfBirth" );
        }

        if ( !jsonObject.isNull( "heightOfBirth" ) )
        {
            member.heightOfBirth = jsonObject.optDouble( "heightOfBirth" );
        }

        if ( !jsonObject.isNull( "fatherHeight" ) )
        {
            member.fatherHeight = jsonObject.optDouble( "fatherHeight" );
        }

        if ( !jsonObject.isNull( "motherHeight" ) )
        {
            member.motherHeight = jsonObject.optDouble( "motherHeight" );
        }

        // optBoolean reads the JSON true or false that toJsonObject writes for each flag.
        if ( !jsonObject.isNull( "enableWeightGoal" ) )
        {
            member.enableWeightGoal = jsonObject.optBoolean( "enableWeightGoal" );
        }

        if ( !jsonObject.isNull( "pedometerGoal" ) )
        {
            member.pedometerGoal = jsonObject.optInt( "pedometerGoal" );
        }

        if ( !jsonObject.isNull( "weightGoal" ) )
        {
            member.weightGoal = jsonObject.optDouble( "weightGoal" );
        }

        if ( !jsonObject.isNull( "weightGoalOfExpireDate" ) )
        {
            // Uses the same format code 2 as the birthday, so both dates follow one string layout.
            member.weightGoalOfExpireDate = TimeTool.StringToDate( jsonObject.optString( "weightGoalOfExpireDate" ) , 2 );
        }

        if ( !jsonObject.isNull( "enableBloodPressure" ) )
        {
            member.enableBloodPressure = jsonObject.optBoolean( "enableBloodPressure" );
        }

        if ( !jsonObject.isNull( "enableWeight" ) )
        {
            member.enableWeight = jsonObject.optBoolean( "enableWeight" );
        }

        if ( !jsonObject.isNull( "enableBodyFat" ) )
        {
            member.enableBodyFat = jsonObject.optBoolean( "enableBodyFat" );
        }

        if ( !jsonObject.isNull( "enablePedometer" ) )
        {
            member.enablePedometer = jsonObject.optBoolean( "enablePedometer" );
        }

        if ( !jsonObject.isNull( "enableChildWeight" ) )
        {
            member.enableChildWeight = jsonObject.optBoolean( "enableChildWeight" );
        }

        if ( !jsonObject.isNull( "enableHeight" ) )
        {
            member.enableHeight = jsonObject.optBoolean( "enableHeight" );
        }

        if ( !jsonObject.isNull( "weekStart" ) )
        {
            member.weekStart = jsonObject.optInt( "weekStart" );
        }

        if ( !jsonObject.isNull( "weekTargetSteps" ) )
        {
            member.weekTargetSteps = jsonObject.optInt( "weekTargetSteps" );
        }

        if ( !jsonObject.isNull( "weekTargetCalories" ) )
        {
            member.weekTargetCalories = jsonObject.optDouble( "weekTargetCalories" );
        }

        if ( !jsonObject.isNull( "weekTargetDistance" ) )
        {
            member.weekTargetDistance = jsonObject.optInt( "weekTargetDistance" );
        }

        if ( !jsonObject.isNull( "weekTargetExerciseAmount" ) )
        {
            member.weekTargetExerciseAmount = jsonObject.optDouble( "weekTargetExerciseAmount" );
        }

        // Only a present, non-null weightUnit replaces the default "kg".
        if ( !jsonObject.isNull( "weightUnit" ) )
        {
            member.weightUnit = jsonObject.optString( "weightUnit" );
        }

        if ( !jsonObject.isNull( "athleteActivityLevel" ) )
        {
            member.athleteActivityLevel = jsonObject.optInt( "athleteActivityLevel" );
        }

        // Alarm times, switches and cycles are copied as they come; nothing here checks the range
        // of the integer values.
        if ( !jsonObject.isNull( "alarmClock1" ) )
        {
            member.alarmClock1 = jsonObject.optString( "alarmClock1" );
        }

        if ( !jsonObject.isNull( "alarmClock2" ) )
        {
            member.alarmClock2 = jsonObject.optString( "alarmClock2" );
        }

        if ( !jsonObject.isNull( "alarmClock3" ) )
        {
            member.alarmClock3 = jsonObject.optString( "alarmClock3" );
        }

        if ( !jsonObject.isNull( "alarmClock4" ) )
        {
            member.alarmClock4 = jsonObject.optString( "alarmClock4" );
        }

        if ( !jsonObject.isNull( "alarmSwitch1" ) )
        {
            member.alarmSwitch1 = jsonObject.optInt( "alarmSwitch1" );
        }

        if ( !jsonObject.isNull( "alarmSwitch2" ) )
        {
            member.alarmSwitch2 = jsonObject.optInt( "alarmSwitch2" );
        }

        if ( !jsonObject.isNull( "alarmSwitch3" ) )
        {
            member.alarmSwitch3 = jsonObject.optInt( "alarmSwitch3" );
        }

        if ( !jsonObject.isNull( "alarmSwitch4" ) )
        {
            member.alarmSwitch4 = jsonObject.optInt( "alarmSwitch4" );
        }

        if ( !jsonObject.isNull( "alarmCycle1" ) )
        {
            member.alarmCycle1 = jsonObject.optInt( "alarmCycle1" );
        }

        if ( !jsonObject.isNull( "alarmCycle2" ) )
        {
            member.alarmCycle2 = jsonObject.optInt( "alarmCycle2" );
        }

        if ( !jsonObject.isNull( "alarmCycle3" ) )
        {
            member.alarmCycle3 = jsonObject.optInt( "alarmCycle3" );
        }

        if ( !jsonObject.isNull( "alarmCycle4" ) )
        {
            member.alarmCycle4 = jsonObject.optInt( "alarmCycle4" );
        }
        
        // The sleep window strings are stored as given and are not parsed into dates.
        if ( !jsonObject.isNull( "sleepTs" ) )
        {
            member.sleepTs = jsonObject.optString( "sleepTs" );
        }
        
        if ( !jsonObject.isNull( "wakeUpTs" ) )
        {
            member.wakeUpTs = jsonObject.optString( "wakeUpTs" );
        }
        if ( !jsonObject.isNull( "sleepSwitch" ) )
        {
            member.sleepSwitch = jsonObject.optInt( "sleepSwitch" );
        }
        
        



        return member;
    }



    /**
     * 从服务器JSON解析成员，优先更新本地已有的成员<br>
     * 
     * @param jsonObject
     * @return
     */
    public static Member JsonObjecttoMemberWeb( JSONObject jsonObject )
    {
        // Null in, null out, as in JsonObjecttoMember.
        if ( jsonObject == null )
        {
            return null;
        }

        String id = jsonObject.optString( "id" );
        // Starting from the locally stored member with this id means any profile field the server
        // omits, or sends as null, keeps its local value instead of falling back to the default.
        Member mem = BasisLocalData.getInstance().getMember( id );

        if ( mem == null )
        {
            // With no local copy, the method starts from a fresh member, so omitted profile fields
            // take the constructor defaults.
            mem = new Member();
        }

        // These top-level fields are always overwritten, even on an existing local member; a
        // missing key becomes an empty string or 0.
        mem.id = jsonObject.optString( "id" );
        mem.accountId = jsonObject.optString( "accountId" );
        mem.name = jsonObject.optString( "name" );
        mem.sex = jsonObject.optInt( "sex" );
        mem.birthday = TimeTool.StringToDate( jsonObject.optString( "birthday" ) , 2 );
        // Unlike the flat parser, age is recomputed from the just-parsed birthday as of today.
        mem.age = mem.getAgeFromBirthday( mem.birthday );
        mem.deleted = jsonObject.optInt( "deleted" );


        // The profile values live one level down. When memberProfile is absent or null, every one
        // of them keeps its current value.
        if ( !jsonObject.isNull( "memberProfile" ) )
        {
            JSONObject objS = jsonObject.optJSONObject( "memberProfile" );
            // Each profile key follows the flat parser's rule: only a present, non-null value
            // replaces the field.
            if ( !objS.isNull( "stride" ) )
            {
                mem.stride = objS.optDouble( "stride" );
            }
            if ( !objS.isNull( "weight" ) )
            {
                mem.weight = objS.optDouble( "weight" );
            }

            if ( !objS.isNull( "height" ) )
            {
                mem.height = objS.optDouble( "height" );
            }
            if ( !objS.isNull( "waist" ) )
            {
                mem.waist = objS.optDouble( "waist" );
            }

            if ( !objS.isNull( "picture" ) )
            {
                mem.picture = objS.optString( "picture" );
            }

            if ( !objS.isNull( "pictureBytes" ) )
            {
                mem.pictureBytes = objS.optString( "pictureBytes" );
            }

            if ( !objS.isNull( "pictureUrl" ) )
            {
                mem.pictureUrl = objS.optString( "pictureUrl" );
            }

            if ( !objS.isNull( "weightOfBirth" ) )
            {
                mem.weightOfBirth = objS.optDouble( "weightOfBirth" );
            }

            if ( !objS.isNull( "heightOfBirth" ) )
            {
                mem.heightOfBirth = objS.optDouble( "heightOfBirth" );
            }

            if ( !objS.isNull( "fatherHeight" ) )
            {
                mem.fatherHeight = objS.optDouble( "fatherHeight" );
            }

            if ( !objS.isNull( "motherHeight" ) )
            {
                mem.motherHeight = objS.optDouble( "motherHeight" );
            }

            if ( !objS.isNull( "enableWeightGoal" ) )
            {
                mem.enableWeightGoal = objS.optBoolean( "enableWeightGoal" );
            }

            if ( !objS.isNull( "pedometerGoal" ) )
            {
                mem.pedometerGoal = objS.optInt( "pedometerGoal" );
            }

            if ( !objS.isNull( "weightGoal" ) )
            {
                mem.weightGoal = objS.optDouble( "weightGoal" );
            }

            if ( !objS.isNull( "weightGoalOfExpireDate" ) )
            {
                // Read with format code 2, like the birthday above.
                mem.weightGoalOfExpireDate = TimeTool.StringToDate( objS.optString( "weightGoalOfExpireDate" ) , 2 );
            }

            if ( !objS.isNull( "enableBloodPressure" ) )
            {
                mem.enableBloodPressure = objS.optBoolean( "enableBloodPressure" );
            }

            if ( !objS.isNull( "enableWeight" ) )
            {
                mem.enableWeight = objS.optBoolean( "enableWeight" );
            }

            if ( !objS.isNull( "enableBodyFat" ) )
            {
                mem.enableBodyFat = objS.optBoolean( "enableBodyFat" );
            }

            if ( !objS.isNull( "enablePedometer" ) )
            {
                mem.enablePedometer = objS.optBoolean( "enablePedometer" );
            }

            if ( !objS.isNull( "enableChildWeight" ) )
            {
                mem.enableChildWeight = objS.optBoolean( "enableChildWeight" );
            }

            if ( !objS.isNull( "enableHeight" ) )
            {
                mem.enableHeight = objS.optBoolean( "enableHeight" );
            }

            if ( !objS.isNull( "weekStart" ) )
            {
                mem.weekStart = objS.optInt( "weekStart" );
            }

            if ( !objS.isNull( "weekTargetSteps" ) )
            {
                mem.weekTargetSteps = objS.optInt( "weekTargetSteps" );
            }

            if ( !objS.isNull( "weekTargetCalories" ) )
            {
                mem.weekTargetCalories = objS.optDouble( "weekTargetCalories" );
            }

            if ( !objS.isNull( "weekTargetDistance" ) )
            {
                mem.weekTargetDistance = objS.optInt( "weekTargetDistance" );
            }

            if ( !objS.isNull( "weekTargetExerciseAmount" ) )
            {
                mem.weekTargetExerciseAmount = objS.optDouble( "weekTargetExerciseAmount" );
            }

            // A server unit replaces the local or default unit only when it is present and
            // non-null.
            if ( !objS.isNull( "weightUnit" ) )
            {
                mem.weightUnit = objS.optString( "weightUnit" );
            }

            if ( !objS.isNull( "athleteActivityLevel" ) )
            {
                mem.athleteActivityLevel = objS.optInt( "athleteActivityLevel" );
            }

            if ( !objS.isNull( "alarmClock1" ) )
            {
                mem.alarmClock1 = objS.optString( "alarmClock1" );
            }

            if ( !objS.isNull( "alarmClock2" ) )
            {
                mem.alarmClock2 = objS.optString( "alarmClock2" );
            }

            if ( !objS.isNull( "alarmClock3" ) )
            {
                mem.alarmClock3 = objS.optString( "alarmClock3" );
            }

            if ( !objS.isNull( "alarmClock4" ) )
            {
                mem.alarmClock4 = objS.optString( "alarmClock4" );
            }

            if ( !objS.isNull( "alarmSwitch1" ) )
            {
                mem.alarmSwitch1 = objS.optInt( "alarmSwitch1" );
            }

            if ( !objS.isNull( "alarmSwitch2" ) )
            {
                mem.alarmSwitch2 = objS.optInt( "alarmSwitch2" );
            }

            if ( !objS.isNull( "alarmSwitch3" ) )
            {
                mem.alarmSwitch3 = objS.optInt( "alarmSwitch3" );
            }

            if ( !objS.isNull( "alarmSwitch4" ) )
            {
                mem.alarmSwitch4 = objS.optInt( "alarmSwitch4" );
            }

            if ( !objS.isNull( "alarmCycle1" ) )
            {
                mem.alarmCycle1 = objS.optInt( "alarmCycle1" );
            }

            if ( !objS.isNull( "alarmCycle2" ) )
            {
                mem.alarmCycle2 = objS.optInt( "alarmCycle2" );
            }

            if ( !objS.isNull( "alarmCycle3" ) )
            {
                mem.alarmCycle3 = objS.optInt( "alarmCycle3" );
            }

            if ( !objS.isNull( "alarmCycle4" ) )
            {
                mem.alarmCycle4 = objS.optInt( "alarmCycle4" );
            }

            if ( !objS.isNull( "sleepTs" ) )
            {
                mem.sleepTs = objS.optString( "sleepTs" );
            }

            if ( !objS.isNull( "wakeUpTs" ) )
            {
                mem.wakeUpTs = objS.optString( "wakeUpTs" );
            }
            
            if ( !objS.isNull( "sleepSwitch" ) )
            {
                mem.sleepSwitch = objS.optInt( "sleepSwitch" );
            }
        }

        // When a local member existed, this is the same instance getMember returned, so the merged
        // values are written onto that instance itself.
        return mem;
    }





    /**
     * 功能描述:toJSON<br>
     * 
     * @return
     */
    public JSONObject toJsonObject()
    {
        JSONObject server = null;
        try
        {
            // Each field is written under its own name, so JsonObjecttoMember can read the result
            // back.
            server = new JSONObject();
            // In org.json, put with a null value removes the key. Null strings such as picture,
            // pictureUrl or the alarm times are therefore left out of the output rather than
            // written as JSON null.
            server.put( "id" , id );
            server.put( "accountId" , accountId );
            server.put( "name" , name );
            server.put( "sex" , sex );

            // Dates are written with format code 2, the code both parsers use to read them.
            server.put( "birthday" , TimeTool.DateToString( birthday , 2 ) );

            // put with a double throws JSONException for NaN or infinite values, which lands in
            // the catch below.
            server.put( "stride" , stride );// 步距
            server.put( "weight" , weight );
            server.put( "height" , height );

            server.put( "waist" , waist );
            server.put( "picture" , picture );
            server.put( "pictureUrl" , pictureUrl );

            server.put( "weightOfBirth" , weightOfBirth );
            server.put( "heightOfBirth" , heightOfBirth );


            server.put( "fatherHeight" , fatherHeight );
            server.put( "motherHeight" , motherHeight );

            // Flags go out as JSON booleans, the form optBoolean reads back in the parsers.
            server.put( "enableWeightGoal" , enableWeightGoal );// 体重目标
            server.put( "pedometerGoal" , pedometerGoal );// 记步目标
            server.put( "weightGoal" , weightGoal );
            server.put( "weightGoalOfExpireDate" , TimeTool.DateToString( weightGoalOfExpireDate , 2 ) );
            server.put( "enableBloodPressure" , enableBloodPressure );
            server.put( "enableWeight" , enableWeight );
            server.put( "enableBodyFat" , enableBodyFat );
            server.put( "enablePedometer" , enablePedometer );
            server.put( "enableChildWeight" , enableChildWeight );
            server.put( "enableHeight" , enableHeight );


            server.put( "weekStart" , weekStart );// 自定义周的第一天
            server.put( "weekTargetSteps" , weekTargetSteps );// 周步数目标
            server.put( "weekTargetCalories" , weekTargetCalories );// 周目标卡路里
            server.put( "weekTargetDistance" , weekTargetDistance );// 周目标距离
            server.put( "weekTargetExerciseAmount" , weekTargetExerciseAmount );// 周运动量

            server.put( "weightUnit" , weightUnit );// 体重单位

            server.put( "deleted" , deleted );
            server.put( "pictureBytes" , pictureBytes );
            
            server.put( "athleteActivityLevel" , athleteActivityLevel );

            server.put( "alarmClock1" , alarmClock1 );
            server.put( "alarmClock2" , alarmClock2 );
            server.put( "alarmClock3" , alarmClock3 );
            server.put( "alarmClock4" , alarmClock4 );

            server.put( "alarmSwitch1" , alarmSwitch1 );
            server.put( "alarmSwitch2" , alarmSwitch2 );
            server.put( "alarmSwitch3" , alarmSwitch3 );
            server.put( "alarmSwitch4" , alarmSwitch4 );

            server.put( "alarmCycle1" , alarmCycle1 );
            server.put( "alarmCycle2" , alarmCycle2 );
            server.put( "alarmCycle3" , alarmCycle3 );
            server.put( "alarmCycle4" , alarmCycle4 );
            
            server.put( "sleepTs" , sleepTs );
            server.put( "wakeUpTs" , wakeUpTs );
            server.put( "sleepSwitch" , sleepSwitch );




            // Age is written only when a birthday is set. It is computed at write time through
            // DataTools rather than taken from the age field.
            if ( birthday != null )
            {
                int age = DataTools.getAgeByBirthday( birthday );

                server.put( "age" , age );
            }


        }
        catch ( JSONException e )
        {
            // Any JSONException discards the partly built object, so the method returns null and
            // callers must handle that.
            e.printStackTrace();
            server = null;
        }
        return server;
    }

    /**
     * Counts completed years from birthday to today in the default calendar and time zone: the
     * year difference, minus one while this year's birthday is still ahead. birthday must not be
     * null, because Calendar.setTime dereferences it.
     */
    public int getAgeFromBirthday( Date birthday )
    {
        int age = 0;

        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTime( birthday );
        // Both calendars are moved to the start of their day; after this only YEAR, MONTH and DATE
        // are read.
        birth.set( java.util.Calendar.HOUR_OF_DAY , 0 );
        birth.set( java.util.Calendar.MINUTE , 0 );
        birth.set( java.util.Calendar.SECOND , 0 );

        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTime( new Date() );
        now.set( java.util.Calendar.HOUR_OF_DAY , 0 );
        now.set( java.util.Calendar.MINUTE , 0 );
        now.set( java.util.Calendar.SECOND , 0 );
        // Example: a birthday on day 15 of month 8 and today on day 14 of month 8, fourteen years
        // later, gives 14 here. The same-month branch then sees 14 < 15 and lowers the result to
        // 13.
        age = now.get( java.util.Calendar.YEAR ) - birth.get( java.util.Calendar.YEAR );

        // A later month means this year's birthday has already passed, so the year difference
        // stands unchanged.
        if ( now.get( java.util.Calendar.MONTH ) > birth.get( java.util.Calendar.MONTH ) )
        {
            age -= 0;
        }
        else if ( now.get( java.util.Calendar.MONTH ) == birth.get( java.util.Calendar.MONTH ) )
        {// 如果月份相等，再判断今年的生日是否已过
            // In the same month, the year counts only once the day of month is reached; an equal
            // day counts as reached.
            if ( now.get( java.util.Calendar.DATE ) < birth.get( java.util.Calendar.DATE ) )
            {
                age--;
            }
        }
        else
        {
            // An earlier month means the birthday is still ahead this year.
            age--;
        }

        // A birthday after today gives a negative count, which is clamped to 0.
        if ( age < 0 )
        {// 时间异常？

            age = 0;
        }
        return age;
    }




}
