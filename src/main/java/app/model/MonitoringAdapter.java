package app.model;

import b.v.x;

import com.raizlabs.android.dbflow.config.FlowManager;

import e.i.a.a.f.d.m_2;
import e.i.a.a.f.d.o;
import e.i.a.a.f.d.r;

import java.util.Date;

/**
 * Maps MonitoringSession to the `Monitoring` table. Column order must match the INSERT, UPDATE and
 * bind methods below.
 */
public final class MonitoringAdapter extends e.i.a.a.g.d_2 {

    public static final e.i.a.a.f.d.s.b_2<Long> idProperty = new e.i.a.a.f.d.s.b_2<>(MonitoringSession.class, "id");
    /**
     * start and end are stored as INTEGER; the Date converter is looked up from the registered
     * adapter when the property is used.
     */
    public static final e.i.a.a.f.d.s.c_2<Long, Date> startProperty = new e.i.a.a.f.d.s.c_2<>(MonitoringSession.class, "start", true,
            new e.i.a.a.f.d.s.c_2.a_2() {
                @Override
                public e.i.a.a.c.h_2 a(Class<?> modelClass) {
                    return ((MonitoringAdapter) FlowManager.b(modelClass)).dateConverter;
                }
            });
    public static final e.i.a.a.f.d.s.c_2<Long, Date> endProperty = new e.i.a.a.f.d.s.c_2<>(MonitoringSession.class, "end", true,
            new e.i.a.a.f.d.s.c_2.a_2() {
                @Override
                public e.i.a.a.c.h_2 a(Class<?> modelClass) {
                    return ((MonitoringAdapter) FlowManager.b(modelClass)).dateConverter;
                }
            });
    public static final e.i.a.a.f.d.s.b_2<String> babyNameProperty = new e.i.a.a.f.d.s.b_2<>(MonitoringSession.class, "babyName");
    public static final e.i.a.a.f.d.s.b_2<String> babySexProperty = new e.i.a.a.f.d.s.b_2<>(MonitoringSession.class, "babySex");
    public static final e.i.a.a.f.d.s.b_2<String> babyStationProperty = new e.i.a.a.f.d.s.b_2<>(MonitoringSession.class, "babyStation");
    public final e.i.a.a.c.f_2 dateConverter;

    static {
        e.i.a.a.f.d.s.a_2[] allColumnProperties = {idProperty, startProperty, endProperty, babyNameProperty, babySexProperty, babyStationProperty};
    }

    public MonitoringAdapter(e.i.a.a.b.d_2 holder, e.i.a.a.b.c_2 btd) {
        super(btd);
        this.dateConverter = (e.i.a.a.c.f_2) holder.a(Date.class);
    }

    /**
     * Rows are identified by id alone, for update, delete and exists checks.
     */
    public final m_2 getPrimaryClause(MonitoringSession model) {
        m_2 clause = new m_2();
        clause.a("AND", idProperty.a(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public m_2 a(Object model) {
        return getPrimaryClause((MonitoringSession) model);
    }

    @Override
    public final String e() {
        return "CREATE TABLE IF NOT EXISTS `Monitoring`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `start` INTEGER, `end` INTEGER, `babyName` TEXT, `babySex` TEXT, `babyStation` TEXT)";
    }

    @Override
    public final Class<MonitoringSession> a() {
        return MonitoringSession.class;
    }

    @Override
    public final String h() {
        return "`Monitoring`";
    }

    @Override
    public final String d() {
        // Binds id explicitly; the g() form leaves id out so AUTOINCREMENT assigns it.
        return "INSERT INTO `Monitoring`(`id`,`start`,`end`,`babyName`,`babySex`,`babyStation`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String f() {
        return "DELETE FROM `Monitoring` WHERE `id`=?";
    }

    @Override
    public final String i() {
        return "UPDATE `Monitoring` SET `id`=?,`start`=?,`end`=?,`babyName`=?,`babySex`=?,`babyStation`=? WHERE `id`=?";
    }

    @Override
    public final String g() {
        return "INSERT INTO `Monitoring`(`start`,`end`,`babyName`,`babySex`,`babyStation`) VALUES (?,?,?,?,?)";
    }

    /**
     * Offset shifts every position: start 0 fills 1–5 for the insert without id; start 1 fills 2–6
     * after id at 1.
     */
    public final void bindValues(e.i.a.a.g.g.d_2 statement, MonitoringSession model, int start) {
        statement.a(start + 1, model.start != null ? dateConverter.a(model.start) : null);
        statement.a(start + 2, model.end != null ? dateConverter.a(model.end) : null);

        statement.b(start + 3, model.babyName);
        statement.b(start + 4, model.babySex);
        statement.b(start + 5, model.babyStation);

    }

    @Override
    public void a(e.i.a.a.g.g.d_2 statement, Object model) {
        // Binds only the id, matching the single placeholder of the DELETE in f().
        statement.a(1, ((MonitoringSession) model).id);
    }

    @Override
    public void a(e.i.a.a.g.g.d_2 statement, Object model, int start) {
        bindValues(statement, (MonitoringSession) model, start);
    }

    @Override
    public void a(e.i.a.a.g.g.g_2 cursor, Object o) {
        MonitoringSession model = (MonitoringSession) o;
        model.id = cursor.b("id");
        int index_start = cursor.getColumnIndex("start");
        // A missing or NULL column is passed to the converter as null instead of being read as 0.
        if (index_start != -1 && !cursor.isNull(index_start)) {
            model.setStart(dateConverter.a(Long.valueOf(cursor.getLong(index_start))));

        }
        else {
            model.setStart(dateConverter.a((Long) null));
        }

        int index_end = cursor.getColumnIndex("end");
        if (index_end != -1 && !cursor.isNull(index_end)) {
            model.end = dateConverter.a(Long.valueOf(cursor.getLong(index_end)));
        }
        else {
            model.end = dateConverter.a((Long) null);
        }

        model.babyName = cursor.c("babyName");

        model.babySex = cursor.c("babySex");

        model.setBabyStation(cursor.c("babyStation"));


    }

    /**
     * Stores the generated key back after an insert without id.
     */
    @Override
    public void a(Object model, Number id) {
        ((MonitoringSession) model).id = id.longValue();
    }

    @Override
    public boolean a(Object o, e.i.a.a.g.g.f_2 wrapper) {
        MonitoringSession model = (MonitoringSession) o;
        // An id of 0 or less has never been saved, so it reports not-existing without querying.
        return model.id > 0 && new r<>(new e.i.a.a.f.d.f_2<>(x.a(new e.i.a.a.f.d.s.a_2[0]), MonitoringSession.class), new o[]{getPrimaryClause(model)
        }).a(wrapper);
    }

    @Override
    public Number b(Object model) {
        return ((MonitoringSession) model).id;
    }

    /**
     * Binds id at 1, then the other columns at 2–6, for the INSERT in d().
     */
    @Override
    public void b(e.i.a.a.g.g.d_2 statement, Object model) {
        MonitoringSession monitoringSession = (MonitoringSession) model;
        statement.a(1, monitoringSession.id);
        bindValues(statement, monitoringSession, 1);

    }

    @Override
    public final e.i.a.a.f.g.b_2<MonitoringSession> c() {
        return new e.i.a.a.f.g.a_2<>();
    }

    /**
     * Seven placeholders: id is bound twice, at 1 for SET and at 7 for WHERE.
     */
    @Override
    public void c(e.i.a.a.g.g.d_2 statement, Object model) {
        MonitoringSession monitoringSession = (MonitoringSession) model;
        statement.a(1, monitoringSession.id);
        statement.a(2, monitoringSession.start != null ? dateConverter.a(monitoringSession.start) : null);
        statement.a(3, monitoringSession.end != null ? dateConverter.a(monitoringSession.end) : null);
        statement.b(4, monitoringSession.babyName);
        statement.b(5, monitoringSession.babySex);
        statement.b(6, monitoringSession.getBabyStation());
        statement.a(7, monitoringSession.id);

    }

    /**
     * Empty instance that the cursor loader then fills.
     */
    @Override
    public Object b() {
        return new MonitoringSession();
    }
}
