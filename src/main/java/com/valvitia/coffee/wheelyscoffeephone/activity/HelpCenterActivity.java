/*
 * Builds the help list once in onCreate from two string-array resources, pairs each question with
 * the answer at the same index into a HelpCenterBean, and shows them through a HelpCenterAdapter
 * in a vertical RecyclerView. No network call is made, and the list is never changed after it is
 * built.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.HelpCenterAdapter;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.HelpCenterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the help centre's questions with their answers, which ship with the app as the string
 * arrays help_questions and help_answers (paired by position).
 */
public class HelpCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        ((TextView) findViewById(R.id.tv_title)).setText("帮助中心");
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String[] questions = getResources().getStringArray(R.array.help_questions);
        String[] answers = getResources().getStringArray(R.array.help_answers);
        List<HelpCenterBean> items = new ArrayList<>();
        // The loop runs over questions only, so answers needs at least as many entries. With 5
        // questions and 4 answers, the loop throws ArrayIndexOutOfBoundsException at i = 4. Extra
        // answers are ignored.
        for (int i = 0; i < questions.length; i++) {
            items.add(new HelpCenterBean(questions[i], answers[i]));
        }
        RecyclerView rvHelp = (RecyclerView) findViewById(R.id.rv_help);
        rvHelp.setLayoutManager(new LinearLayoutManager(this));
        rvHelp.setAdapter(new HelpCenterAdapter(this, items));
    }
}
