package cn.renrador.core.module;

import android.app.Application;
import android.graphics.Color;

import cn.renrador.model.db.DaoMaster;
import cn.renrador.model.db.DaoSession;
import cn.renrador.model.db.TrailsEntityDao;
import cn.renrador.model.entity.note.PointEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static com.dortavo.zhkt.student.android.mina.LiveClass.waitFor;

/**
 * Saving strokes through TrailsManageModule with async saving on, as the whiteboard does, into a
 * note database of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrailsManageModuleTest {

    @Test
    public void strokesQueuedBeforeDisposeAreAllStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A database file of its own, so rows from other tests are not counted.
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(app, "trails.db").getWritableDatabase()).newSession();
        TrailsManageModule module = new TrailsManageModule(app, session).setup("note").initBlock();
        // Saving happens off the calling thread, so the count below is waited for rather than
        // checked at once.
        module.asyncSave(true);
        final String block = module.getStartBlock();
        for (int i = 0; i < 50; i++) {
            PointEntity point = new PointEntity();
            point.setX(i);
            point.setY(i);
            point.setWidth(2);
            module.putTrail(point, block, Color.BLACK, "T_0");
            // Each point is ended as its own stroke, giving 50 rows in the block.
            module.endTrails();
        }
        // dispose comes right after the queueing, and every save queued before it must still be
        // stored.
        module.dispose();

        final TrailsEntityDao trails = session.getTrailsEntityDao();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return trails.queryBuilder().where(TrailsEntityDao.Properties.Block.eq(block)).count() == 50;
            }
        });
    }
}
