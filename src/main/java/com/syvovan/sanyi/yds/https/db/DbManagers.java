/*
 * Keeps one local SQLite database through the xUtils DbManager and offers save, delete and query
 * helpers for StudyTimeInfo and FillingPointInfo records. The single instance is built on the
 * first getInstance call, whose private constructor opens the database through initDB and keeps
 * the handle in db for every later operation. Each operation catches DbException and only prints
 * it, so callers get no signal of failure, and queries then return an empty list.
 */
package com.syvovan.sanyi.yds.https.db;

import com.syvovan.sanyi.yds.https.db.entity.FillingPointInfo;
import com.syvovan.sanyi.yds.https.db.entity.StudyTimeInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 数据库管理类
 */

public class DbManagers {
    /**
     * Handle shared by all operations; it stays null if opening the database fails in initDB.
     */
    private DbManager db;


    //-----------------------------------------------------------------------------------------------------
    // 单例实现
    //-----------------------------------------------------------------------------------------------------
    private DbManagers() {
        // The return value is ignored because initDB stores the handle in db itself.
        initDB();
    }

    public static DbManagers getInstance() {
        return SafeMode.dbManager;
    }

    /**
     * Holder class: the JVM runs its initialiser once, on first use, so the constructor and initDB
     * run a single time.
     */
    public static class SafeMode {
        private static final DbManagers dbManager = new DbManagers();
    }

    //-----------------------------------------------------------------------------------------------------
    // DB初始化
    //-----------------------------------------------------------------------------------------------------
    private DbManager initDB() {
        // The null checks and lock guard against opening twice; since only the constructor calls
        // initDB, the body runs once.
        if (db == null) {
            synchronized (DbManagers.class) {
                if (db == null) {
                    // Version 2 is the schema version xUtils compares with the stored one; the
                    // upgrade listener below has an empty body, so this class performs no
                    // migration.
                    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                            .setDbName("WMKT.db")  // 创建数据库的名称
                            .setDbVersion(2)// 存储库版本号
                            .setAllowTransaction(true)// 是否开启事务
                            //设置表创建时的回调
                            .setTableCreateListener(new DbManager.TableCreateListener() {
                                @Override
                                public void onTableCreated(DbManager db, TableEntity<?> table) {
                                }
                            })
                            // 设置数据库打开的监听
                            .setDbOpenListener(new DbManager.DbOpenListener() {
                                @Override
                                public void onDbOpened(DbManager db) {
                                    // 开启WAL
                                    db.getDatabase().enableWriteAheadLogging();
                                }
                            })
                            // 数据库更新操作
                            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                                @Override
                                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                                }
                            });
                    try {
                        // On failure the exception is only printed and db stays null.
                        db = x.getDb(daoConfig);
                    } catch (org.xutils.ex.DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return db;
    }

    //-----------------------------------------------------------------------------------------------------
    // 数据库操作
    //-----------------------------------------------------------------------------------------------------
    //删除表中全部数据
    public void deleteTable(Class<?> entityType) {
        try {
            // Removes every row of the table mapped to entityType; the table itself remains.
            db.delete(entityType);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //删除数据库
    private void dropDB() {
        try {
            // Drops all tables of the database, not only one entity's rows.
            db.dropDb();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------------------------------------
    // StudyTimeInfo 相关操作
    //-----------------------------------------------------------------------------------------------------

    public void addStudyTimeInfo(StudyTimeInfo studyTimeInfo) {
        ArrayList<StudyTimeInfo> studyTimeInfos = new ArrayList<>();
        studyTimeInfos.add(studyTimeInfo);
        try {
            // saveOrUpdate inserts the record, or replaces the row that has the same primary key.
            db.saveOrUpdate(studyTimeInfos);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delStudyTimeInfo(long idx) {
        WhereBuilder b = WhereBuilder.b();
        // Matches rows whose id column equals idx; each match is deleted in turn, and no match
        // leaves the table unchanged.
        b.and("id", "==", idx);
        try {
            List<StudyTimeInfo> studyTimeInfos = db.selector(StudyTimeInfo.class).where(b).findAll();
            if (studyTimeInfos != null) {
                for (StudyTimeInfo studyTimeInfo : studyTimeInfos) {
                    db.delete(studyTimeInfo);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<StudyTimeInfo> queryStudyTimeInfo() {
        // An empty WhereBuilder adds no condition, so findAll returns every row.
        WhereBuilder b = WhereBuilder.b();
        List<StudyTimeInfo> studyTimeInfos = new ArrayList<>();
        try {
            List<StudyTimeInfo> found = db.selector(StudyTimeInfo.class).where(b).findAll();
            if (found != null) {
                studyTimeInfos.addAll(found);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A fresh list that is never null: it is empty when the table has no rows, when findAll
        // yields null, or when the query throws.
        return studyTimeInfos;
    }

    //-----------------------------------------------------------------------------------------------------
    // FillingPointInfo 相关操作
    //-----------------------------------------------------------------------------------------------------

    public void addFillingPointInfo(FillingPointInfo fillingPointInfo) {
        ArrayList<FillingPointInfo> mFillingPointInfos = new ArrayList<>();
        mFillingPointInfos.add(fillingPointInfo);
        try {
            // Same single-record saveOrUpdate as addStudyTimeInfo: insert, or replace by primary
            // key.
            db.saveOrUpdate(mFillingPointInfos);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delFillingPointInfo(long idx) {
        WhereBuilder b = WhereBuilder.b();
        // Deletes each FillingPointInfo row whose id equals idx; with no match nothing changes.
        b.and("id", "==", idx);
        try {
            List<FillingPointInfo> fillingPointInfos = db.selector(FillingPointInfo.class).where(b).findAll();
            if (fillingPointInfos != null) {
                for (FillingPointInfo fillingPointInfo : fillingPointInfos) {
                    db.delete(fillingPointInfo);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<FillingPointInfo> queryFillingPointInfo() {
        WhereBuilder b = WhereBuilder.b();
        List<FillingPointInfo> mFillingPointInfos = new ArrayList<>();
        try {
            List<FillingPointInfo> found = db.selector(FillingPointInfo.class).where(b).findAll();
            if (found != null) {
                mFillingPointInfos.addAll(found);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Never null: every row of the table, or an empty list when there are none or the query
        // fails.
        return mFillingPointInfos;
    }

}
