package stub;

import java.time.LocalDate;

import static stub.StubServer.*;

/** Points: daily sign-in (5, plus 1 per day of a streak up to 5), reading points (2), level, task hints. */
final class PointRoutes {
    static void register() {
        userRoute("/point/doSign.html", null, (r, u) -> {
            if (u.signDays.contains(State.today())) return fail("今天已经签到过了");
            u.signDays.add(State.today());
            int days = 0;
            for (LocalDate d = LocalDate.parse(State.today()); u.signDays.contains(d.toString()); d = d.minusDays(1)) days++;
            int bonus = Math.min(days - 1, 5);
            State.points(u, 5 + bonus);
            return ok("签到成功", obj("signPoint", "5", "signContinuousPoint", "" + bonus, "signContinuousDays", "" + days));
        });
        userRoute("/point/isSign.html", false, (r, u) -> ok(u.signDays.contains(State.today())));
        userRoute("/point/myInfo.html", null, (r, u) -> {
            int level = 1 + u.earned / 100;
            return ok(obj("level", "" + level, "iconSmall", "http://api.news.example/img/level" + level + ".png", "currentPoint", "" + u.points));
        });
        userRoute("/point/read/addPoint.html", null, (r, u) -> {
            String id = r.p("informationId");
            if (State.find(State.list("articles"), "id", id) == null) return fail("文章不存在");
            if (State.find(State.reads, "userId", u.id, "informationId", id) != null) return fail("已获得过该文章的阅读积分");
            State.reads.add(obj("userId", u.id, "informationId", id, "day", State.today()));
            return ok("阅读文章", obj("point", State.points(u, 2), "status", "1", "isSuccess", true));
        });
        userRoute("/point/task/message.html", null, (r, u) -> {
            int undone = (u.signDays.contains(State.today()) ? 0 : 1)
                    + (State.find(State.reads, "userId", u.id, "day", State.today()) == null ? 1 : 0)
                    + (State.find(State.shares, "who", u.id, "day", State.today()) == null ? 1 : 0);
            return ok(obj("inviteMessage", "我的邀请码 " + u.id, "taskMessageShow", undone == 0 ? "" : "今日还有" + undone + "个任务未完成"));
        });
    }
}
