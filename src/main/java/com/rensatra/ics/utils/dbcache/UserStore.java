/*
 * Keeps the logged-in user and its sites in a local xUtils database, and serves province, city and
 * area lookups from a bundled region database. Both DbManager handles are static and are opened
 * lazily by whichever method first needs them. Before the region database is opened, it is copied
 * from a raw resource into the cache directory. saveUser is the write path: it fills the UserInfo
 * statics, replaces the stored users, saves the sites, then mirrors the session into SessionPrefs.
 * Read methods print any DbException and return null.
 */
package com.rensatra.ics.utils.dbcache;

import android.content.Context;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Area;
import com.rensatra.ics.domain.City;
import com.rensatra.ics.domain.Province;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.utils.SessionPrefs;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UserStore {
    /**
     * Handle to ics.db, which holds the User and Site rows; null until first use.
     */
    private static DbManager userDb;
    /**
     * Handle to the region database in the cache directory; opened on the first region lookup.
     */
    private static DbManager regionDb;

    /**
     * Returns the first stored user, or null when there is none or the query fails.
     */
    public static User getCurrentUser(){
        try {
            if(null==userDb){
                userDb= x.getDb(buildUserDaoConfig());
            }
            List<User> users= userDb.selector(User.class).findAll();
            if(null!=users&&users.size()>0){
                return users.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getUser, getUserInfo and getInstance each only return getCurrentUser.
     */
    public static User getUser(){
        return getCurrentUser();
    }

    public static User getUserInfo(){
        return getCurrentUser();
    }

    public static User getInstance(){
        return getCurrentUser();
    }

    /**
     * Clears only the SessionPrefs data; the stored User and Site rows stay in the database.
     */
    public static void clear(Context context){
        clearSession(context);
    }

    public static void save(User user,Context context,boolean loginState,String userName,String pwd){
        saveUser(user,context,loginState,userName,pwd);
    }

    /**
     * Copies the raw region resource to the cache file only when that file is absent, and returns
     * its absolute path either way. It uses the context held by TextSizeUtils.
     */
    public static String copyRegionToCache(String fileName) {
        Context context= TextSizeUtils.getContext();
        File file=new File(context.getCacheDir(), fileName);
        if (!file.exists()){
            try (InputStream inputStream=context.getResources().openRawResource(R.raw.region);
                 FileOutputStream fileOutputStream=new FileOutputStream(file)) {
                byte[] buffer=new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read signals the end of the stream.
                while ((len=inputStream.read(buffer))>0){
                    fileOutputStream.write(buffer,0,len);
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    public static List<City> getCities(int provinceId){
        try {
            if(null==regionDb){
                regionDb= x.getDb(buildRegionDaoConfig());
            }
            // Cities whose pid equals the province id; null if the query throws.
            return regionDb.selector(City.class).where("pid","=",provinceId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearSession(Context context){
        SessionPrefs.clearAll(context);
    }

    /**
     * Does nothing for a null user. The UserInfo statics are filled first because the SessionPrefs
     * calls at the end read them.
     */
    public static void saveUser(User user,Context context,boolean loginState,String userName,String pwd){
        if(null!=user){
            try {
                if(null==userDb){
                    userDb= x.getDb(buildUserDaoConfig());
                }
                UserInfo.userId= user.getId();
                UserInfo.nickName= user.getNickname();
                UserInfo.userName=user.getUsername();
                UserInfo.token= user.getToken();
                UserInfo.recognised=user.isRecognised();
                // The site values come from the first site only; with no sites, UserInfo keeps its
                // previous site values. A null site list throws NullPointerException, which the
                // DbException catch does not handle.
                if(user.getSites().size()>0){
                    UserInfo.siteId=user.getSites().get(0).getId();
                    UserInfo.siteName=user.getSites().get(0).getName();
                    UserInfo.domain=user.getSites().get(0).getDomain();
                }

                // All stored users are deleted first, so getCurrentUser afterwards returns this
                // user.
                List<User> list=userDb.findAll(User.class);
                if(null!=list&&list.size()>0){
                    userDb.delete(list);
                }
                // saveSites catches its own failures, but if saving the user throws, none of the
                // SessionPrefs updates below run.
                saveSites(user.getSites());
                userDb.saveOrUpdate(user);
                //保存登录信息到sharedpreference中
                SessionPrefs.setOpen(context, true);
                SessionPrefs.saveCredentials(context, userName, pwd);
                SessionPrefs.setLoginState(context, loginState);
                SessionPrefs.setUserId(context, UserInfo.userId);
                SessionPrefs.setToken(context, UserInfo.token);
                SessionPrefs.setNickName(context,UserInfo.nickName);
                SessionPrefs.setRecognised(context,UserInfo.recognised);
                SessionPrefs.saveSite(context,UserInfo.siteId,UserInfo.siteName,UserInfo.domain);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts each site by id. It does nothing for a null or empty list and prints its own
     * DbException.
     */
    private static void saveSites(List<Site> sites){
        try {
            if(null!=sites&&!sites.isEmpty()){
                if (userDb == null) {
                    userDb = x.getDb(buildUserDaoConfig());
                }
                for (Site site : sites) {
                    List<Site> l=userDb.selector(Site.class).where("id", "=", site.getId()).findAll();
                    // Rows with this id are deleted only when more than one matches, so
                    // saveOrUpdate then leaves a single row; with zero or one match, saveOrUpdate
                    // alone inserts or updates it.
                    if(null!=l&&l.size()>1){
                        userDb.delete(Site.class, WhereBuilder.b("id","=",site.getId()));
                    }
                    userDb.saveOrUpdate(site);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns all stored sites, or null when there are none or the query fails, so callers get
     * null and not an empty list.
     */
    public static List<Site> getSites(){
        try {
            if(null==userDb){
                userDb=x.getDb(buildUserDaoConfig());
            }
            List<Site> sites=userDb.selector(Site.class).findAll();
            if(null!=sites&&sites.size()>0){
                return sites;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Areas whose pid equals the city id, as findAll returns them; null if the query throws.
     */
    public static List<Area> getAreas(int cityId){
        List<Area> areas=null;
        try {
            if(null==regionDb){
                regionDb= x.getDb(buildRegionDaoConfig());
            }
            areas=regionDb.selector(Area.class).where("pid","=",cityId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return areas;
    }

    /**
     * Every province row, or null if the query throws.
     */
    public static List<Province> getProvinces(){
        List<Province> provinces=null;
        try {
            if(null==regionDb){
                regionDb= x.getDb(buildRegionDaoConfig());
            }
            provinces=regionDb.selector(Province.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return provinces;
    }

    /**
     * Config for ics.db at version 2 in the default database directory. The upgrade listener is
     * empty, so no migration code runs when the version rises.
     */
    private static DbManager.DaoConfig buildUserDaoConfig(){
        return new DbManager.DaoConfig()
                .setDbName("ics.db")
                .setDbVersion(2)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // Write-ahead logging is turned on each time the database is opened.
                        db.getDatabase().enableWriteAheadLogging();
                    }
                }).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
    }

    private static DbManager.DaoConfig buildRegionDaoConfig(){
        // Sets the database directory by calling copyRegionToCache, so the copied file "region"
        // exists in the cache directory before xUtils opens it under that same name.
        return new DbManager.DaoConfig()
                .setDbName("region")
                .setDbDir(new File(copyRegionToCache("region")).getParentFile())
                .setDbVersion(1)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        db.getDatabase().enableWriteAheadLogging();
                    }
                }).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
    }
}
