/*
 * Demo screen that draws sample charts in a ChartView, chosen from a row of five buttons. Each
 * handler builds a chart model from the eb.ichartjs types and hands it to showChart, replacing
 * whatever was shown before. A handler sets the data, then the chart type and defaults, then
 * labels, size, scale, legend and extras. The chart view's page-finished callback calls test1, so
 * the single-column chart is the first one shown after the page has loaded.
 */
package eb.android.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import eb.android.view.ChartView;
import eb.android.view.EBWebView;
import eb.ichartjs.BaseData;
import eb.ichartjs.ChartData;
import eb.ichartjs.Column2D;
import eb.ichartjs.ColumnMulti2D;
import eb.ichartjs.ColumnStacked2D;
import eb.ichartjs.Coordinate2D;
import eb.ichartjs.Custom;
import eb.ichartjs.GroupData;
import eb.ichartjs.Legend;
import eb.ichartjs.LineBasic2D;
import eb.ichartjs.LineData;
import eb.ichartjs.Pie2D;
import eb.ichartjs.Rectangle;
import eb.ichartjs.Scale;
import eb.ichartjs.Text;

public class ChartActivity extends Activity {
	private ChartView chartView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		Context context = getApplicationContext();

		LinearLayout laCenter = new LinearLayout(context);
		laCenter.setOrientation(LinearLayout.VERTICAL);
		setContentView(laCenter);

		LinearLayout laTop = new LinearLayout(context);
		laTop.setOrientation(LinearLayout.HORIZONTAL);

		// Each of the five buttons calls one of test1 to test5, and its text names the chart kind
		// that is shown.
		Button b = new Button(getApplicationContext());
		b.setText("单柱");
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				test1();
			}
		});
		laTop.addView(b);

		Button b1 = new Button(getApplicationContext());
		b1.setText("双柱");
		b1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				test2();
			}
		});
		laTop.addView(b1);

		Button b2 = new Button(getApplicationContext());
		b2.setText("堆积");
		b2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				test3();
			}
		});
		laTop.addView(b2);

		Button b3 = new Button(getApplicationContext());
		b3.setText("折线");
		b3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				test4();
			}
		});
		laTop.addView(b3);

		Button b4 = new Button(getApplicationContext());
		b4.setText("饼图");
		b4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				test5();
			}
		});
		laTop.addView(b4);
		laCenter.addView(laTop);

		this.chartView = new ChartView(context);
		// test1 runs from the page-finished callback rather than from onCreate, so the first chart
		// is only requested after the view's page has loaded.
		this.chartView.setClientListener(new EBWebView.ClientListener() {

			@Override
			public void pageFinish(WebView view, String url) {
				test1();
			}
		});
		laCenter.addView(this.chartView);
	}

	/**
	 * 单柱
	 */
	private void test1() {
		// Six single values, each carrying its own label and color.
		ChartData data = new ChartData();
		data.addData(new BaseData("IE", 35.75, "#a5c2d5"));
		data.addData(new BaseData("Chrome", 29.84, "#cbab4f"));
		data.addData(new BaseData("Firefox", 24.88, "#76a871"));
		data.addData(new BaseData("Safari", 6.77, "#9f7961"));
		data.addData(new BaseData("Opera", 2.02, "#a56f8f"));
		data.addData(new BaseData("Other", 0.73, "#6f83a5"));

		Column2D chart = new Column2D();

		chart.setChartData(data);
		chart.setDefaultRender();
		chart.setDefaultData();
		chart.setTitle("Top 5 浏览器");
		chart.setShowPercent(2);
		chart.setSize(900, 450);

		Coordinate2D coor = new Coordinate2D();
		coor.setBackgroupColor("#fefefe");
		// The left scale runs from 0 to 40 with a space of 8, so its end of 40 covers the largest
		// value, 35.75.
		Scale scale = new Scale();
		scale.setPosition("left");
		scale.setStartScale(0);
		scale.setEndScale(40);
		scale.setScaleSpace(8);
		// This Text styles the scale's labels at font size 24, while the one set on the chart
		// itself below uses 32.
		Text xLabel = new Text();
		xLabel.setFontSize(24);
		scale.setLabel(xLabel);
		coor.setScale(scale);
		chart.setCoordinate(coor);

		Text yLabel = new Text();
		yLabel.setFontSize(32);
		chart.setLabel(yLabel);
		this.chartView.showChart(chart);
	}

	/**
	 * 双柱
	 */
	private void test2() {

		ChartData data = new ChartData();

		// Two groups of six values each; the six month labels set below pair with them by
		// position, and the highest value, 125, fits under the scale's top of 140.
		GroupData gd = new GroupData();
		gd.setName("DPS01A");
		gd.setColor("#1385a5");
		gd.addData(45, 52, 54, 74, 90, 84);
		data.addData(gd);

		GroupData gd1 = new GroupData();
		gd1.setName("DPS01B");
		gd1.setColor("#c56966");
		gd1.addData(60, 80, 105, 125, 108, 120);
		data.addData(gd1);

		ColumnMulti2D chart = new ColumnMulti2D();
		chart.setChartData(data);
		chart.setDefaultRender();
		chart.setDefaultData();

		chart.setLabels("一月", "二月", "三月", "四月", "五月", "六月");
		chart.setTitle("DPS01A型号比DPS01B型号的产品更受用户喜欢");
		chart.setSubtitle("2012上半年DPS01A型号与DPS01B型号的鼠标销售比较,单位:万台");
		chart.setFootNote("数据来源：销售中心");
		chart.setSize(900, 450);

		chart.setBackgroupColor("#ffffff");
		Coordinate2D coor = new Coordinate2D();
		coor.setBackgroupColor("#f1f1f1");
		coor.setAttribute("width", "90%");
		// This scale is built from start 0, end 140 and space 20.0 through the constructor instead
		// of setters.
		Scale scale = new Scale(0, 140, 20.0);
		coor.setScale(scale);
		chart.setCoordinate(coor);

		Legend leg = new Legend();
		leg.setEnable(true);
		leg.setBackgroupColor("null");
		leg.setBorderEnable(true);
		chart.setLegend(leg);

		Custom plugin = new Custom();
		// JavaScript source for the custom plugin is built by plain concatenation, so each
		// statement needs its own semicolon. It reads the coordinate's originx and originy and
		// draws a caption 40 units left of and 12 units above that origin.
		StringBuilder sbDrawFn = new StringBuilder();
		sbDrawFn.append("var coo = chart.getCoordinate();");
		sbDrawFn.append("x = coo.get('originx');");
		sbDrawFn.append("y = coo.get('originy');");
		sbDrawFn.append("chart.target.textAlign('start')");
		sbDrawFn.append(".textBaseline('bottom')");
		sbDrawFn.append(".textFont('600 11px Verdana')");
		sbDrawFn.append(".fillText('销售量(万件)',x-40,y-12,false,'#254d70');");
		plugin.setDrawFn(sbDrawFn.toString());
		chart.setPlugin(plugin);

		this.chartView.showChart(chart);
	}

	/**
	 * 堆积
	 */
	private void test3() {
		ChartData data = new ChartData();

		// Three month groups of four values each; the four values line up by position with the
		// four city labels set below.
		GroupData gd = new GroupData();
		gd.setName("一月");
		gd.setColor("#4f81bd");
		gd.addData(45, 52, 54, 60);
		data.addData(gd);

		GroupData gd1 = new GroupData();
		gd1.setName("二月");
		gd1.setColor("#bd4d4a");
		gd1.addData(60, 80, 105, 80);
		data.addData(gd1);

		GroupData gd2 = new GroupData();
		gd2.setName("三月");
		gd2.setColor("#98c045");
		gd2.addData(50, 70, 120, 100);
		data.addData(gd2);

		ColumnStacked2D chart = new ColumnStacked2D();
		chart.setChartData(data);
		chart.setDefaultRender();
		chart.setDefaultData();

		chart.setLabels("北京", "上海", "广州", "深圳");
		Text title = new Text("DPS01A型号产品第一季度4城市销售情况", "#254d70");
		chart.setTitle(title);
		chart.setFootNote("数据来源：销售中心");
		chart.setSize(900, 450);
		chart.setColumnWidth(90);
		chart.setBackgroupColor("#ffffff");
		chart.setShadow(2, "#aaaaaa", 1, 0);

		// The Rectangle option carries label text styling and a white border of width 2, and it is
		// handed to the chart through setSubOption.
		Rectangle rec = new Rectangle();
		Text label = new Text();
		label.setColor("#f9f9f9");
		label.setFontSize(12);
		label.setFontWeight(600);

		rec.setLabel(label);
		rec.setBorder(2, "#ffffff");
		chart.setSubOption(rec);

		Text label1 = new Text();
		label1.setColor("#254d70");
		label1.setFontSize(14);
		label1.setFontWeight(600);
		chart.setLabel(label1);
		// setPercent(true) is paired with a scale that runs from 0 to 100 in spaces of 10.
		chart.setPercent(true);
		chart.setShowPercent(1);

		Legend leg = new Legend();
		leg.setEnable(true);
		leg.setBackgroupColor("null");
		leg.setLineHeight(25);
		leg.setColor("#254d70");
		leg.setFontSize(12);
		leg.setFontWeight(600);
		leg.setBorderEnable(false);
		chart.setLegend(leg);

		Coordinate2D coor = new Coordinate2D();
		coor.setAxis(true, "#c0d0e0", 0);
		coor.setBackgroupColor("0");

		Scale scale = new Scale();
		scale.setStartScale(0);
		scale.setScaleSpace(10);
		scale.setEndScale(100);
		scale.setScaleEnable(true);
		Text label2 = new Text();
		label2.setColor("#254d70");
		label2.setFontSize(10);
		label2.setFontWeight(600);
		scale.setLabel(label2);
		coor.setScale(scale);
		coor.setSize(600, 260);
		chart.setCoordinate(coor);
		this.chartView.showChart(chart);
	}

	/**
	 * 折线
	 */
	private void test4() {

		// One line series of twelve monthly values, matched by position to the twelve month
		// labels; negative values such as -9 are passed unchanged.
		LineData data = new LineData();
		data.setName("北京");
		data.addData(-9, 1, 12, 20, 26, 30, 32, 29, 22, 12, 0, -6);
		data.setColor("#1f7e92");
		data.setLineWidth(3);
		ChartData cd = new ChartData();
		cd.addData(data);

		LineBasic2D chart = new LineBasic2D();
		// Here setDefault runs before setChartData, unlike the column charts, which apply their
		// defaults after the data.
		chart.setDefault();
		chart.setChartData(cd);
		chart.setTitle("北京2012年平均温度情况");
		chart.setSize(900, 450);
		chart.setLabels("一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月");
		chart.setDefaultLineSegment();
		this.chartView.showChart(chart);
	}

	/**
	 * 饼
	 */
	private void test5() {
		// Same six values, labels and colors as test1, shown this time as a pie with a radius of
		// 140.
		ChartData data = new ChartData();
		data.addData(new BaseData("IE", 35.75, "#a5c2d5"));
		data.addData(new BaseData("Chrome", 29.84, "#cbab4f"));
		data.addData(new BaseData("Firefox", 24.88, "#76a871"));
		data.addData(new BaseData("Safari", 6.77, "#9f7961"));
		data.addData(new BaseData("Opera", 2.02, "#a56f8f"));
		data.addData(new BaseData("Other", 0.73, "#6f83a5"));

		// 创建图表
		Pie2D chart = new Pie2D();
		chart.setChartData(data);
		chart.setDefault();
		chart.setDefaultSize();
		chart.showDefaultLegend();

		chart.setTitle("Top 5 Browsers from 1 to 29 Feb 2012");
		chart.setRadius(140.0);
		chart.setShowPercent(2);

		this.chartView.showChart(chart);
	}
}
