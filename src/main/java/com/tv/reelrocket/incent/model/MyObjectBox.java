package com.tv.reelrocket.incent.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.ModelBuilder.PropertyBuilder;

/**
 * Builds the ObjectBox model and provides the store builder.
 */
public class MyObjectBox {
    /**
     * Writes the model for the single StepInfo entity into a byte buffer (ModelBuilder's
     * FlatBuffers table).
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id and uid must equal the StepInfo entity id and uid set in
        // buildEntityStepInfo.
        modelBuilder.lastEntityId(1, 4927767627856780659L);

        // The last index and relation ids are 0 and 0L.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        // The entity must be finished before the model is built, because its table is written
        // into the model.
        buildEntityStepInfo(modelBuilder);

        return modelBuilder.build();
    }

    private static void buildEntityStepInfo(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("StepInfo");
        entityBuilder.id(1, 4927767627856780659L);
        // The last property id and uid must equal the id and uid of the highest property, packageInstallTime (10).
        entityBuilder.lastPropertyId(10, 338123299917999461L);

        // Property ids 1 to 10 must match those in StepInfo_. Keep the uids unchanged so the
        // stored schema still matches.
        PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
        propertyBuilder.id(1, 4667510562390153870L);

        propertyBuilder.flags(129);

        PropertyBuilder propertyBuilder1 = entityBuilder.property("stepId", 5);
        propertyBuilder1.id(2, 1498594897648998525L);
        PropertyBuilder propertyBuilder2 = entityBuilder.property("taskId", 5);
        propertyBuilder2.id(3, 1500106319625646258L);
        PropertyBuilder propertyBuilder3 = entityBuilder.property("points", 5);
        propertyBuilder3.id(4, 7031050956233240543L);
        PropertyBuilder propertyBuilder4 = entityBuilder.property("packageName", 9);
        propertyBuilder4.id(5, 5830266996804414486L);
        PropertyBuilder propertyBuilder5 = entityBuilder.property("experienceDuration", 5);
        propertyBuilder5.id(6, 191466571534888258L);
        PropertyBuilder propertyBuilder6 = entityBuilder.property("stepType", 5);
        propertyBuilder6.id(7, 7514320684430458529L);
        PropertyBuilder propertyBuilder7 = entityBuilder.property("isProcessingTask", 1);
        propertyBuilder7.id(8, 3711450584858812099L);
        PropertyBuilder propertyBuilder8 = entityBuilder.property("useTime", 5);
        propertyBuilder8.id(9, 863166285155612463L);
        PropertyBuilder propertyBuilder9 = entityBuilder.property("packageInstallTime", 6);
        propertyBuilder9.id(10, 338123299917999461L);
        entityBuilder.entityDone();
    }

    /**
     * Creates a new {@link BoxStoreBuilder} with all entities of this BoxStore type.
     */
    public static BoxStoreBuilder builder() {
        // The registered entity info must describe the same entity as the model bytes.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        StepInfo_ stepInfo_ = StepInfo_.__INSTANCE;
        builder.entity(stepInfo_);
        return builder;
    }
}
