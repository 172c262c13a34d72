/*
 * ObjectBox cursor for StepInfo. put writes an entity's fields to the native cursor in two collect
 * calls and stores the returned id back on the entity. The nested Factory is what StepInfo_ hands
 * to ObjectBox to build cursors inside a transaction.
 */
package com.tv.reelrocket.incent.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class StepInfoCursor extends Cursor<StepInfo> {
    /**
     * The property ids are read from StepInfo_ once at class load. Each one is sent with its value
     * so the native side knows which property the value belongs to.
     */
    private final static StepInfo_.StepInfoIdGetter ID_GETTER = StepInfo_.__ID_GETTER;
    private final static int __ID_stepId = StepInfo_.stepId.id;
    private final static int __ID_taskId = StepInfo_.taskId.id;
    private final static int __ID_points = StepInfo_.points.id;
    private final static int __ID_packageName = StepInfo_.packageName.id;
    private final static int __ID_experienceDuration = StepInfo_.experienceDuration.id;
    private final static int __ID_stepType = StepInfo_.stepType.id;
    private final static int __ID_isProcessingTask = StepInfo_.isProcessingTask.id;
    private final static int __ID_useTime = StepInfo_.useTime.id;
    private final static int __ID_packageInstallTime = StepInfo_.packageInstallTime.id;

    public StepInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StepInfo_.__INSTANCE, boxStore);
    }

    public long getId(StepInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box.
     *
     * @return The ID of the entity within its box.
     */
    @Override
    public long put(StepInfo entity) {
        String packageName = entity.getPackageName();
        // A null packageName is sent with property id 0 in place of its real id, so the string
        // slot is left empty.
        int __id5 = packageName != null ? __ID_packageName : 0;

        // Flag 1 starts the put and carries the string, one long and five ints. Slots with id 0
        // carry no value.
        collect313311(this.cursor, 0, 1, __id5, packageName, 0, null, 0, null, 0, null, __ID_packageInstallTime, entity.getPackageInstallTime(), __ID_stepId, entity.getStepId(), __ID_taskId, entity.getTaskId(), __ID_points, entity.getPoints(), __ID_experienceDuration, entity.getExperienceDuration(), __ID_stepType, entity.getStepType(), 0, 0, 0, 0);
        // Flag 2 completes the put with useTime and the boolean as 1 or 0. Passing the entity's
        // current id decides which row is written, and the id stored is returned.
        long id = collect004000(this.cursor, entity.getId(), 2, __ID_useTime, entity.getUseTime(), __ID_isProcessingTask, entity.isProcessingTask() ? 1 : 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object targets the same row.
        entity.setId(id);
        return id;
    }

    /**
     * A factory to create StepInfoCursor instances.
     */
    public static final class Factory implements CursorFactory<StepInfo> {
        @Override
        public Cursor<StepInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StepInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
