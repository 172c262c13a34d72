/*
 * Static metadata that ObjectBox uses to map StepInfo: its name and entity id, the cursor factory,
 * an id getter, and one Property per field. MyObjectBox registers __INSTANCE with the store
 * builder, and StepInfoCursor reads its property ids from here. These ids and names match the ones
 * MyObjectBox writes into the model.
 */
package com.tv.reelrocket.incent.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity info and type-safe properties of {@link StepInfo}.
 */
public final class StepInfo_ implements EntityInfo<StepInfo> {

    public final static String __DB_NAME = "StepInfo";
    /**
     * Matches the entity id 1 given to the model builder.
     */
    public static final int __ENTITY_ID = 1;
    public final static String __ENTITY_NAME = __DB_NAME;
    public final static Class<StepInfo> __ENTITY_CLASS = StepInfo.class;

    /**
     * Static fields initialize top to bottom. __INSTANCE must be created before the Property
     * fields that pass it, or they would receive null.
     */
    public final static CursorFactory<StepInfo> __CURSOR_FACTORY = new StepInfoCursor.Factory();

    final static StepInfo_.StepInfoIdGetter __ID_GETTER = new StepInfo_.StepInfoIdGetter();

    public final static StepInfo_ __INSTANCE = new StepInfo_();

    /**
     * Arguments are the ordinal in __ALL_PROPERTIES, the model property id, the Java type and the
     * field name. For id, true marks it as the id property and the last value is its database
     * name.
     */
    public final static Property<StepInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<StepInfo> stepId = new Property<>(__INSTANCE, 1, 2, int.class, "stepId");
    public final static Property<StepInfo> taskId = new Property<>(__INSTANCE, 2, 3, int.class, "taskId");
    public final static Property<StepInfo> points = new Property<>(__INSTANCE, 3, 4, int.class, "points");
    public final static Property<StepInfo> packageName = new Property<>(__INSTANCE, 4, 5, String.class, "packageName");
    public final static Property<StepInfo> experienceDuration = new Property<>(__INSTANCE, 5, 6, int.class, "experienceDuration");
    public final static Property<StepInfo> stepType = new Property<>(__INSTANCE, 6, 7, int.class, "stepType");
    public final static Property<StepInfo> isProcessingTask = new Property<>(__INSTANCE, 7, 8, boolean.class, "isProcessingTask");
    public final static Property<StepInfo> useTime = new Property<>(__INSTANCE, 8, 9, int.class, "useTime");
    /**
     * Model id 10 is the highest property id, matching lastPropertyId in the model.
     */
    public final static Property<StepInfo> packageInstallTime = new Property<>(__INSTANCE, 9, 10, long.class, "packageInstallTime");

    /**
     * Entries follow the ordinals 0 to 9 given in the Property constructors.
     */
    @SuppressWarnings("unchecked")
    public final static Property<StepInfo>[] __ALL_PROPERTIES = new Property[]{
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

    public final static Property<StepInfo> __ID_PROPERTY = id;

    public Property<StepInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<StepInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<StepInfo> getCursorFactory() {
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
    @SuppressWarnings("unchecked")
    public IdGetter<StepInfo> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The Object overload casts and delegates to the typed one, so a non-StepInfo argument throws
     * ClassCastException.
     */
    public static final class StepInfoIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((StepInfo) object);
        }

        public long getId(StepInfo object) {
            return object.getId();
        }
    }


}
