/*
 * Abstract Room database that hands out one accessor per DAO group (faces, models, styles and
 * generated images); the concrete subclass supplies them.
 */
package com.dalratia.cognise_new.databases;

import dao.FaceDao;
import dao.GeneratedImageDao;
import dao.ModelDao;
import dao.StyleDao;

import javax.inject.Singleton;

import room.RoomDatabase;

@Singleton
public abstract class AppDatabase extends RoomDatabase {

    public abstract FaceDao getFaceDao();

    public abstract ModelDao getModelDao();

    public abstract StyleDao getStyleDao();

    public abstract GeneratedImageDao getGeneratedImageDao();

}
