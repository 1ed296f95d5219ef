package cn.renrador.core.module;

import android.app.Application;

import cn.renrador.model.db.BlockEntityDao;
import cn.renrador.model.db.DaoMaster;
import cn.renrador.model.db.DaoSession;
import cn.renrador.model.entity.note.NoteEntity;
import cn.renrador.model.symbol.DeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Saving the temporary note that a pen host writes under "android_tmp_" + device type as a note.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class NoteManageModuleTest {

    @Test
    public void temporaryPenNoteIsSavedAsNewNote() {
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "notes.db")
                .getWritableDatabase()).newSession();
        String tmpKey = "android_tmp_" + DeviceType.P1.name();
        new TrailsManageModule(RuntimeEnvironment.getApplication(), session)
                .setUserId(7).setDeviceType(DeviceType.P1).setup(tmpKey).initBlock(new String[]{"b1", "b2"});
        NoteManageModule module = new NoteManageModule(RuntimeEnvironment.getApplication(), session);

        NoteEntity note = module.tmpSaveToNote("lesson", 9, null, tmpKey);

        assertNotNull(note);
        assertEquals(DeviceType.P1.getValue(), note.getDeviceType());
        assertNull(module.getNoteEntity(tmpKey));
        assertEquals(note.getNoteKey(), module.getNoteEntity(note.getNoteKey()).getNoteKey());
        assertEquals(2, session.getBlockEntityDao().queryBuilder()
                .where(BlockEntityDao.Properties.NoteKey.eq(note.getNoteKey())).count());
    }
}
