/*
 * Holds one greenDAO session over a single database, giving each of the four entity tables (ICON,
 * LocalImportIcon, Material, MaterialType) its own DAO. The constructor copies each table's
 * configuration from the map, sets up an identity scope of the requested type on the copy, builds
 * the DAO from that copy and registers it under its entity class. clear() later empties those four
 * identity scopes together.
 */
package com.norteno.guaikaxiu.db;

import com.norteno.guaikaxiu.bean.ICON;
import com.norteno.guaikaxiu.bean.LocalImportIcon;
import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.bean.MaterialType;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig iCONDaoConfig;
    private final DaoConfig localImportIconDaoConfig;
    private final DaoConfig materialDaoConfig;
    private final DaoConfig materialTypeDaoConfig;

    private final ICONDao iCONDao;
    private final LocalImportIconDao localImportIconDao;
    private final MaterialDao materialDao;
    private final MaterialTypeDao materialTypeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned so the identity scope set up next belongs to this session and not
        // to the config stored in the map; the map must hold an entry for every DAO class, or get
        // returns null and the clone call throws.
        iCONDaoConfig = daoConfigMap.get(ICONDao.class).clone();
        iCONDaoConfig.initIdentityScope(type);

        localImportIconDaoConfig = daoConfigMap.get(LocalImportIconDao.class).clone();
        localImportIconDaoConfig.initIdentityScope(type);

        materialDaoConfig = daoConfigMap.get(MaterialDao.class).clone();
        materialDaoConfig.initIdentityScope(type);

        materialTypeDaoConfig = daoConfigMap.get(MaterialTypeDao.class).clone();
        materialTypeDaoConfig.initIdentityScope(type);

        iCONDao = new ICONDao(iCONDaoConfig, this);
        localImportIconDao = new LocalImportIconDao(localImportIconDaoConfig, this);
        materialDao = new MaterialDao(materialDaoConfig, this);
        materialTypeDao = new MaterialTypeDao(materialTypeDaoConfig, this);

        // Registering maps each entity class to its DAO, which the session's generic insert, load
        // and delete methods look up by class.
        registerDao(ICON.class, iCONDao);
        registerDao(LocalImportIcon.class, localImportIconDao);
        registerDao(Material.class, materialDao);
        registerDao(MaterialType.class, materialTypeDao);
    }
    
    /**
     * Empties the identity scope of all four configs, so entities cached there are no longer
     * handed back; the DAOs themselves stay usable.
     */
    public void clear() {
        iCONDaoConfig.clearIdentityScope();
        localImportIconDaoConfig.clearIdentityScope();
        materialDaoConfig.clearIdentityScope();
        materialTypeDaoConfig.clearIdentityScope();
    }

    public ICONDao getICONDao() {
        return iCONDao;
    }

    public LocalImportIconDao getLocalImportIconDao() {
        return localImportIconDao;
    }

    public MaterialDao getMaterialDao() {
        return materialDao;
    }

    public MaterialTypeDao getMaterialTypeDao() {
        return materialTypeDao;
    }

}
