package com.tv.reelrocket.incent.model;

import ig.a_2;

import io.objectbox.d_2;
import io.objectbox.e;
import io.objectbox.f;

import java.nio.Buffer;
import java.util.ArrayList;

import r7.b_2;

/**
 * Builds the ObjectBox model and provides the store builder.
 */
public class MyObjectBox {
    /**
     * Writes the model for the single StepInfo entity into a byte buffer. Values are placed back
     * to front by lowering the write position before each put.
     */
    private static byte[] getModel() {
        f modelBuilder = new f();
        modelBuilder.c = 1;
        // Model fields c and d must equal the StepInfo entity id and uid set in
        // buildEntityStepInfo.
        modelBuilder.d = 4927767627856780659L;

        // Fields e/f and g/h all get 0 and 0L. They are written below as fields 5 and 7.
        Integer lastEntityId = modelBuilder.e = 0;
        Long lastIndexUid = modelBuilder.f = 0L;
        modelBuilder.g = lastEntityId;
        modelBuilder.h = lastIndexUid;
        // The entity table must be finished, and its offset added to modelBuilder.b, before the
        // model table starts at k(9), because that list is written as field 3.
        buildEntityStepInfo(modelBuilder);

        f modelBuilder1 = modelBuilder;
        int index0 = modelBuilder1.a.e("default");
        int index1 = modelBuilder1.a(modelBuilder1.b);
        f modelBuilder2 = modelBuilder1;
        modelBuilder2.a.k(9);
        modelBuilder2.a.b(1, index0);
        modelBuilder2.a.a(0, 2);
        boolean builderFlag = modelBuilder2.a.l;
        modelBuilder2.a.h(8, 0);
        modelBuilder2.a.a.putLong(modelBuilder2.a.b -= 8, 1L);
        modelBuilder2.a.j(2);
        modelBuilder2.a.b(3, index1);
        Integer lastEntityId1 = modelBuilder2.c;
        // Optional fields are written only when non-null. With the values set above, all three are
        // written.
        if (lastEntityId1 != null) {
            modelBuilder2.a.d(4, b_2.j(modelBuilder2.a, lastEntityId1.intValue(), modelBuilder2.d));
        }
        Integer lastIndexId1 = modelBuilder2.e;
        if (lastIndexId1 != null) {
            modelBuilder2.a.d(5, b_2.j(modelBuilder2.a, lastIndexId1.intValue(), modelBuilder2.f));
        }
        Integer lastRelationId = modelBuilder2.g;
        if (lastRelationId != null) {
            modelBuilder2.a.d(7, b_2.j(modelBuilder2.a, lastRelationId.intValue(), modelBuilder2.h));
        }
        // Finish the buffer with the model table as its root
        int index2 = modelBuilder2.a.f();
        modelBuilder2.a.h(modelBuilder2.a.c, 4);
        modelBuilder2.a.h(4, 0);
        int rootOffset = modelBuilder2.a.g() - index2 + 4;
        modelBuilder2.a.a.putInt(modelBuilder2.a.b -= 4, rootOffset);
        ((Buffer) modelBuilder2.a.a).position(modelBuilder2.a.b);
        modelBuilder2.a.g = true;
        return modelBuilder2.a.i();
    }

    private static void buildEntityStepInfo(f modelBuilder) {
        d_2 entityBuilder = new d_2(modelBuilder);
        entityBuilder.b();
        entityBuilder.d = 1;
        entityBuilder.e = 4927767627856780659L;
        entityBuilder.b();
        // f and g must equal the id and uid of the highest property, packageInstallTime (10).
        entityBuilder.f = 10;
        entityBuilder.g = 338123299917999461L;

        // Property ids 1 to 10 must match those in StepInfo_. Keep the uids unchanged so the
        // stored schema still matches.
        e propertyBuilder = entityBuilder.c(6, "id");
        propertyBuilder.a(1, 4667510562390153870L);

        if (propertyBuilder.e) {
            throw new IllegalStateException("Already finished");
        }

        propertyBuilder.f = 129;

        e propertyBuilder1 = entityBuilder.c(5, "stepId");
        propertyBuilder1.a(2, 1498594897648998525L);
        e propertyBuilder2 = entityBuilder.c(5, "taskId");
        propertyBuilder2.a(3, 1500106319625646258L);
        e propertyBuilder3 = entityBuilder.c(5, "points");
        propertyBuilder3.a(4, 7031050956233240543L);
        e propertyBuilder4 = entityBuilder.c(9, "packageName");
        propertyBuilder4.a(5, 5830266996804414486L);
        e propertyBuilder5 = entityBuilder.c(5, "experienceDuration");
        propertyBuilder5.a(6, 191466571534888258L);
        e propertyBuilder6 = entityBuilder.c(5, "stepType");
        propertyBuilder6.a(7, 7514320684430458529L);
        e propertyBuilder7 = entityBuilder.c(1, "isProcessingTask");
        propertyBuilder7.a(8, 3711450584858812099L);
        e propertyBuilder8 = entityBuilder.c(5, "useTime");
        propertyBuilder8.a(9, 863166285155612463L);
        e propertyBuilder9 = entityBuilder.c(6, "packageInstallTime");
        propertyBuilder9.a(10, 338123299917999461L);
        entityBuilder.b();
        entityBuilder.a();
        entityBuilder.i = true;
        String entityName = entityBuilder.a;
        a_2 fb = modelBuilder.a;
        int entityNameOffset = fb.e(entityName);
        int retOffset = modelBuilder.a(entityBuilder.b);
        ArrayList arrayList = entityBuilder.c;
        int relationsOffset = arrayList.isEmpty() ? 0 : modelBuilder.a(arrayList);

        fb.k(7);
        fb.b(1, entityNameOffset);
        fb.b(2, retOffset);
        if (relationsOffset != 0) {
            fb.b(4, relationsOffset);
        }
        // The entity id is written only when both the id and the uid are set.
        if (entityBuilder.d != null && entityBuilder.e != null) {
            fb.d(0, b_2.j(fb, entityBuilder.d.intValue(), entityBuilder.e));
        }
        Integer num2 = entityBuilder.f;
        if (num2 != null) {
            fb.d(3, b_2.j(fb, num2.intValue(), entityBuilder.g));
        }
        // Adds the finished entity table's offset to the list that getModel writes into the model.
        modelBuilder.b.add(Integer.valueOf(fb.f()));
    }

    /**
     * Creates a new {@link io.objectbox.b_2} with all entities of this BoxStore type.
     */
    public static io.objectbox.b_2 builder() {
        // The registered entity info must describe the same entity as the model bytes.
        io.objectbox.b_2 builder = new io.objectbox.b_2(getModel());
        StepInfo_ stepInfo_ = StepInfo_.__INSTANCE;
        builder.e.add(stepInfo_);
        return builder;
    }
}
