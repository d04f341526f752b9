/*
 * Builds the greenDAO session that owns the one JiZhangDao for a database. The constructor copies
 * the JiZhangDao config out of the supplied map, so identity-scope changes stay local to this
 * session. It then sets up an identity scope of the requested type and registers the new DAO under
 * the JiZhang entity class. clear empties that scope, so later reads come from the database
 * instead of cached objects.
 */
package com.alleno.suibianjie.one.model.guise;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig jiZhangDaoConfig;

    private final JiZhangDao jiZhangDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Throws NullPointerException if the map has no entry for JiZhangDao.
        jiZhangDaoConfig = daoConfigMap.get(JiZhangDao.class).clone();
        jiZhangDaoConfig.initIdentityScope(type);

        jiZhangDao = new JiZhangDao(jiZhangDaoConfig, this);

        registerDao(JiZhang.class, jiZhangDao);
    }
    
    public void clear() {
        jiZhangDaoConfig.clearIdentityScope();
    }

    public JiZhangDao getJiZhangDao() {
        return jiZhangDao;
    }

}
