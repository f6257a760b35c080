/*
 * Concrete database that builds the open helper, the invalidation tracker and the four DAO
 * accessors. createOpenHelper wraps a delegate bound to this instance in a RoomOpenHelper and
 * passes it, with the context and name from the configuration, to the configured factory. Each DAO
 * is created on first request and then reused, guarded by double-checked locking on this object.
 * No type converters, auto-migration specs or auto-migrations are declared, so those methods
 * return empty collections.
 */
package com.dalratia.cognise_new.databases;

import android.content.Context;

import dao.FaceDao;
import dao.GeneratedImageDao;
import dao.ModelDao;
import dao.StyleDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import room.DatabaseConfiguration;
import room.InvalidationTracker;
import room.RoomOpenHelper;

import sqlite.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Volatile so that a DAO published inside the synchronized block of its getter is seen fully
    // constructed by threads reading it on the unlocked fast path; the same holds for the other
    // three DAO fields.
    public volatile FaceDao _faceDao;

    public volatile ModelDao _modelDao;

    public volatile StyleDao _styleDao;

    public volatile GeneratedImageDao _generatedImageDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The two string arguments go to RoomOpenHelper unchanged, alongside the delegate built
        // for this instance.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new delegates.OpenHelperDelegate(this, 6, 1), "822ca0eb5a64987d022e3e63297ddb52", "1e7054c7ffb97a2cc679673ea47fc7b9");
        final Context context = config.context;
        final String _name = config.name;
        return config.sqliteOpenHelperFactory.create(new sqlite.OpenHelperConfiguration(context, _name, _openCallback, false));
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap hashMap = new HashMap(0);
        final HashMap hashMap0 = new HashMap(0);
        // Passes two empty maps plus the six table names the tracker watches for this database.
        return new InvalidationTracker(this, hashMap, hashMap0, "GeneratedImageModel", "GenModelData", "GenStyleData", "GenerateImage", "SwapResponse", "Faces");
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap _typeConvertersMap = new HashMap();
        // Each DAO maps to an empty list, so none of them requires a type converter.
        _typeConvertersMap.put(GeneratedImageDao.class, Collections.emptyList());
        _typeConvertersMap.put(ModelDao.class, Collections.emptyList());
        _typeConvertersMap.put(StyleDao.class, Collections.emptyList());
        _typeConvertersMap.put(FaceDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List getAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final StyleDao getStyleDao() {
        // Fast path: once the DAO exists it is returned without taking the lock.
        if (_styleDao != null) {
            return _styleDao;
        } else {
            synchronized (this) {
                // Checked again under the lock because another thread may have created the DAO
                // between the first check and entering the block; without it two instances could
                // be built and one would overwrite the other.
                if (_styleDao == null) {
                    _styleDao = new StyleDao(this);
                }
                return _styleDao;
            }
        }
    }

    @Override
    public final ModelDao getModelDao() {
        if (_modelDao != null) {
            return _modelDao;
        } else {
            synchronized (this) {
                if (_modelDao == null) {
                    _modelDao = new ModelDao(this);
                }
                return _modelDao;
            }
        }
    }

    @Override
    public final GeneratedImageDao getGeneratedImageDao() {
        if (_generatedImageDao != null) {
            return _generatedImageDao;
        } else {
            synchronized (this) {
                if (_generatedImageDao == null) {
                    _generatedImageDao = new GeneratedImageDao(this);
                }
                return _generatedImageDao;
            }
        }
    }

    @Override
    public final FaceDao getFaceDao() {
        if (_faceDao != null) {
            return _faceDao;
        } else {
            synchronized (this) {
                if (_faceDao == null) {
                    _faceDao = new FaceDao(this, 0);
                }
                return _faceDao;
            }
        }
    }
}
