package com.tv.reelrocket.incent.model;

import io.objectbox.c_2;
import io.objectbox.i;

import jg.a_2;
import jg.b_2;

/**
 * Entity info and type-safe properties of {@link StepInfo}.
 */
public final class StepInfo_ implements c_2 {

    public final static String __DB_NAME = "StepInfo";
    /**
     * Must equal the entity id written into the model in MyObjectBox.
     */
    public static final int __ENTITY_ID = 1;
    public final static String __ENTITY_NAME = __DB_NAME;
    public final static Class<StepInfo> __ENTITY_CLASS = StepInfo.class;

    /**
     * Creates the StepInfoCursor used for this entity's transactions.
     */
    public final static a_2 __CURSOR_FACTORY = new StepInfoCursor.Factory();

    final static StepInfo_.StepInfoIdGetter __ID_GETTER = new StepInfo_.StepInfoIdGetter();

    public final static StepInfo_ __INSTANCE = new StepInfo_();

    /**
     * Ids 1 to 10 must match the property ids in MyObjectBox. StepInfoCursor reads its
     * per-property ids from these objects.
     */
    public final static i id = new i(1, "id", "id");
    public final static i stepId = new i(2, "stepId", "stepId");
    public final static i taskId = new i(3, "taskId", "taskId");
    public final static i points = new i(4, "points", "points");
    public final static i packageName = new i(5, "packageName", "packageName");
    public final static i experienceDuration = new i(6, "experienceDuration", "experienceDuration");
    public final static i stepType = new i(7, "stepType", "stepType");
    public final static i isProcessingTask = new i(8, "isProcessingTask", "isProcessingTask");
    public final static i useTime = new i(9, "useTime", "useTime");
    public final static i packageInstallTime = new i(10, "packageInstallTime", "packageInstallTime");

    /**
     * Listed in property id order, 1 through 10.
     */
    public final static i[] __ALL_PROPERTIES = new i[]{
            id,
            stepId,
            taskId,
            points,
            packageName,
            experienceDuration,
            stepType,
            isProcessingTask,
            useTime,
            packageInstallTime
    };

    /**
     * The id property. Its value is read through StepInfo.getId by the getter below.
     */
    public final static i __ID_PROPERTY = id;

    public i getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public i[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public a_2 getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<StepInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public b_2 getIdGetter() {
        return __ID_GETTER;
    }

    public static final class StepInfoIdGetter implements b_2 {
        /**
         * Casts to StepInfo, so any other type throws ClassCastException.
         */
        public long getId(Object object) {
            return getId((StepInfo) object);
        }

        public long getId(StepInfo object) {
            return object.getId();
        }
    }


}
