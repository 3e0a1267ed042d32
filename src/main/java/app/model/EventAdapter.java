package app.model;

import b.v.x;

import com.raizlabs.android.dbflow.config.FlowManager;

import e.i.a.a.f.d.m_2;
import e.i.a.a.f.d.o;
import e.i.a.a.f.d.p;
import e.i.a.a.f.d.r;

import java.util.Date;

import util.LogBuilder;

/**
 * Maps Event to the table Event, with columns id, type, dateFrom, dateTo, audioFile, audioLength
 * and monitoring_id. The session is stored only as its id, in monitoring_id.
 */
public final class EventAdapter extends e.i.a.a.g.d_2 {

    public static final e.i.a.a.f.d.s.b_2<Long> idProperty = new e.i.a.a.f.d.s.b_2<Long>((Class<?>) app.model.Event.class, "id");

    public static final e.i.a.a.f.d.s.b_2<Integer> typeProperty = new e.i.a.a.f.d.s.b_2<Integer>((Class<?>) app.model.Event.class, "type");

    /**
     * Dates are stored in INTEGER columns (see e()). The conversion goes through the dateConverter
     * field of EventAdapter.
     */
    public static final e.i.a.a.f.d.s.c_2<Long, Date> dateFromProperty = new e.i.a.a.f.d.s.c_2<Long, Date>(
            (Class<?>) app.model.Event.class, "dateFrom", true,
            new e.i.a.a.f.d.s.c_2.a_2() {
                @Override
                public e.i.a.a.c.h_2 a(Class<?> cls) {
                    return ((EventAdapter) FlowManager.b(cls)).dateConverter;
                }
            }
    );

    public static final e.i.a.a.f.d.s.c_2<Long, Date> dateToProperty = new e.i.a.a.f.d.s.c_2<Long, Date>(
            (Class<?>) app.model.Event.class, "dateTo", true,
            new e.i.a.a.f.d.s.c_2.a_2() {
                @Override
                public e.i.a.a.c.h_2 a(Class<?> cls) {
                    return ((EventAdapter) FlowManager.b(cls)).dateConverter;
                }
            }
    );

    public static final e.i.a.a.f.d.s.b_2<String> audioFileProperty = new e.i.a.a.f.d.s.b_2<String>((Class<?>) app.model.Event.class, "audioFile");

    public static final e.i.a.a.f.d.s.b_2<Integer> audioLengthProperty = new e.i.a.a.f.d.s.b_2<Integer>((Class<?>) app.model.Event.class, "audioLength");

    public static final e.i.a.a.f.d.s.b_2<Long> monitoringIdProperty = new e.i.a.a.f.d.s.b_2<Long>((Class<?>) app.model.Event.class, "monitoring_id");

    public final e.i.a.a.c.f_2 dateConverter;

    static {
        e.i.a.a.f.d.s.a_2[] allColumnProperties = { idProperty, typeProperty, dateFromProperty, dateToProperty, audioFileProperty, audioLengthProperty, monitoringIdProperty };
    }

    public EventAdapter(e.i.a.a.b.d_2 converters, e.i.a.a.b.c_2 database) {
        super(database);
        // Throws ClassCastException if the converter returned for Date is of another type.
        this.dateConverter = (e.i.a.a.c.f_2) converters.a(Date.class);
    }

    public final m_2 primaryCondition(app.model.Event model) {
        m_2 clause = new m_2();
        clause.a("AND", idProperty.a(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public m_2 a(Object model) {
        return primaryCondition((app.model.Event) model);
    }

    @Override
    public final Class<app.model.Event> a() {
        return app.model.Event.class;
    }

    public final void bindToInsertStatement(e.i.a.a.g.g.d_2 wrapper, app.model.Event model, int start) {
        wrapper.a(start + 1, model.type);
        // Null dates are bound as null without calling the converter.
        wrapper.a(start + 2, model.dateFrom != null ? this.dateConverter.a(model.dateFrom) : null);
        wrapper.a(start + 3, model.dateTo != null ? this.dateConverter.a(model.dateTo) : null);
        wrapper.b(start + 4, model.audioFile);
        wrapper.a(start + 5, model.audioLength);
        // Without a session, place start + 6 receives no id, so monitoring_id holds no reference.
        if (model.monitoring != null) {
            wrapper.a(start + 6, model.monitoring.id);
        } else {
            wrapper.a(start + 6);
        }
    }

    @Override
    public void a(e.i.a.a.g.g.d_2 wrapper, Object model) {
        wrapper.a(1, ((app.model.Event) model).id);
    }

    @Override
    public void a(e.i.a.a.g.g.d_2 wrapper, Object model, int start) {
        bindToInsertStatement(wrapper, (app.model.Event) model, start);
    }

    @Override
    public void a(e.i.a.a.g.g.g_2 cursor, Object object) {
        app.model.Event model = (app.model.Event) object;
        model.id = cursor.b("id");
        model.type = cursor.a("type");
        // A missing or NULL date column is still passed to the converter, as null, so the
        // converter decides the resulting value.
        int dateFromIndex = cursor.getColumnIndex("dateFrom");
        if (dateFromIndex != -1 && !cursor.isNull(dateFromIndex)) {
            model.dateFrom = this.dateConverter.a(Long.valueOf(cursor.getLong(dateFromIndex)));
        } else {
            model.dateFrom = this.dateConverter.a((Long) null);
        }
        int dateToIndex = cursor.getColumnIndex("dateTo");
        if (dateToIndex != -1 && !cursor.isNull(dateToIndex)) {
            model.dateTo = this.dateConverter.a(Long.valueOf(cursor.getLong(dateToIndex)));
        } else {
            model.dateTo = this.dateConverter.a((Long) null);
        }
        model.audioFile = cursor.c("audioFile");
        model.audioLength = cursor.a("audioLength");
        // Each loaded event that has a session id runs one extra query to load that session,
        // matched on its id.
        int monitoringColumnIndex = cursor.getColumnIndex("monitoring_id");
        if (monitoringColumnIndex != -1 && !cursor.isNull(monitoringColumnIndex)) {
            e.i.a.a.f.d.s.a_2[] columns = new e.i.a.a.f.d.s.a_2[0];
            p clause = new p(columns);
            e.i.a.a.f.d.f_2 from = new e.i.a.a.f.d.f_2<>(clause, MonitoringSession.class);
            o[] condArr = new o[0];
            r condition = new r<>(from, condArr);
            condition.a(MonitoringAdapter.idProperty.a(Long.valueOf(cursor.getLong(monitoringColumnIndex))));
            model.monitoring = (MonitoringSession) condition.f();
        } else {
            model.monitoring = null;
        }
    }

    @Override
    public void a(Object model, Number id) {
        ((app.model.Event) model).id = id.longValue();
    }

    @Override
    public boolean a(Object model, e.i.a.a.g.g.f_2 wrapper) {
        app.model.Event event = (app.model.Event) model;
        // An id of 0 or less counts as never stored, so no existence query runs.
        if (event.id > 0L) {
            p clause = x.a(new e.i.a.a.f.d.s.a_2[0]);
            e.i.a.a.f.d.f_2 from = new e.i.a.a.f.d.f_2<>(clause, app.model.Event.class);
            o[] condArr = {primaryCondition(event)};
            if (new r<>(from, condArr).a(wrapper))
                return true;
        }
        return false;
    }

    @Override
    public Number b(Object model) {
        return ((app.model.Event) model).id;
    }

    @Override
    public Object b() {
        return new app.model.Event();
    }

    @Override
    public void b(e.i.a.a.g.g.d_2 wrapper, Object model) {
        app.model.Event event = (app.model.Event) model;
        // id goes first at place 1, then the fields at places 2 to 7, in the column order of d().
        wrapper.a(1, event.id);
        bindToInsertStatement(wrapper, event, 1);
    }

    @Override
    public final e.i.a.a.f.g.b_2<app.model.Event> c() {
        return new e.i.a.a.f.g.a_2<>();
    }

    @Override
    public void c(e.i.a.a.g.g.d_2 wrapper, Object object) {
        app.model.Event model = (app.model.Event) object;
        wrapper.a(1, model.id);
        wrapper.a(2, model.type);
        wrapper.a(3, model.dateFrom != null ? this.dateConverter.a(model.dateFrom) : null);
        wrapper.a(4, model.dateTo != null ? this.dateConverter.a(model.dateTo) : null);
        wrapper.b(5, model.audioFile);
        wrapper.a(6, model.audioLength);
        if (model.monitoring != null) {
            wrapper.a(7, model.monitoring.id);
        } else {
            wrapper.a(7);
        }
        // Place 8 is the WHERE id. Place 7 holds monitoring_id, bound the same way as place start
        // + 6 on insert.
        wrapper.a(8, model.id);
    }

    @Override
    public final String d() {
        return "INSERT INTO `Event`(`id`,`type`,`dateFrom`,`dateTo`,`audioFile`,`audioLength`,`monitoring_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String e() {
        // Because of ON DELETE CASCADE, deleting a session row lets SQLite remove that session's
        // events when foreign keys are enforced. Events removed this way skip Event's own delete,
        // which is what removes the audio file.
        return LogBuilder.begin("CREATE TABLE IF NOT EXISTS `Event`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `dateFrom` INTEGER, `dateTo` INTEGER, `audioFile` TEXT, `audioLength` INTEGER, `monitoring_id` INTEGER, FOREIGN KEY(`monitoring_id`) REFERENCES ")
                .append(FlowManager.f(MonitoringSession.class)).append("(`id`) ON UPDATE NO ACTION ON DELETE CASCADE);").toString();
    }

    @Override
    public final String f() {
        return "DELETE FROM `Event` WHERE `id`=?";
    }

    @Override
    public final String g() {
        // id is left out so that SQLite assigns it through AUTOINCREMENT.
        return "INSERT INTO `Event`(`type`,`dateFrom`,`dateTo`,`audioFile`,`audioLength`,`monitoring_id`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String h() {
        return "`Event`";
    }

    @Override
    public final String i() {
        return "UPDATE `Event` SET `id`=?,`type`=?,`dateFrom`=?,`dateTo`=?,`audioFile`=?,`audioLength`=?,`monitoring_id`=? WHERE `id`=?";
    }
}
