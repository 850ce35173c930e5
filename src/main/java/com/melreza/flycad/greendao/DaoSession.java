/*
 * Wraps one database session holding its only DAO, DrawingDao. The constructor takes the config
 * that DaoMaster registered and clones it, so this session gets its own identity scope of the
 * requested type. It then registers the DAO so that generic session calls on Drawing reach it.
 */
package com.melreza.flycad.greendao;

import com.melreza.flycad.pojo.Drawing;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * 数据库会话：持有各表的 DAO（本库只有 DrawingDao）
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig drawingDaoConfig;

    private final DrawingDao drawingDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line private to this session instead
        // of shared with other sessions built from the same map.
        drawingDaoConfig = daoConfigMap.get(DrawingDao.class).clone();
        drawingDaoConfig.initIdentityScope(type);

        drawingDao = new DrawingDao(drawingDaoConfig, this);

        registerDao(Drawing.class, drawingDao);
    }

    public DrawingDao getDrawingDao() {
        return drawingDao;
    }

}
