/*
 * Fixed weapon, goods, level and skill tables, held as public static arrays with no methods.
 * Readers index the arrays directly. Goods and weapon rows are comma-joined strings that the
 * reader splits and converts field by field, while the level and skill tables are already numeric.
 * Only gunDatas is final, and even its elements can be reassigned, so every table is mutable state
 * shared by the whole program.
 */
package com.prilevel.resource;

/**
 * gunDatas below holds 24 entries in six blocks of four. Each entry splits on commas into ten
 * numbers: the first five rise, the next four rise, and the last is 0.0. Within a block, the
 * middle four values of the 2nd, 3rd and 4th entries are 3/4, 1/2 and 1/4 of the 1st's, for
 * example 600, 450, 300, 150.
 */
public class DataStr {
	//weapon
		public static final String[] gunDatas={
	"10.0,12.0,14.0,16.0,18.0,600.0,1200.0,2000.0,3600.0,0.0",
	"2.0,3.0,4.0,5.0,6.0,450.0,900.0,1500.0,2700.0,0.0",
	"0.3,0.36,0.42,0.48,0.54,300.0,600.0,1000.0,1800.0,0.0",
	"40.0,45.0,50.0,55.0,60.0,150.0,300.0,500.0,900.0,0.0",
	
	"16.0,20.0,24.0,28.0,32.0,1200.0,2400.0,4000.0,7200.0,0.0",
	"3.0,4.0,5.0,6.0,8.0,900.0,1800.0,3000.0,5400.0,0.0",
	"0.2,0.25,0.3,0.35,0.4,600.0,1200.0,2000.0,3600.0,0.0",
	"48.0,54.0,60.0,66.0,72.0,300.0,600.0,1000.0,1800.0,0.0",
	
	"24.0,28.0,32.0,36.0,40.0,2000.0,4000.0,7200.0,12800.0,0.0",
	"4.0,6.0,8.0,10.0,12.0,1500.0,3000.0,5400.0,9600.0,0.0",
	"0.48,0.54,0.6,0.66,0.72,1000.0,2000.0,3600.0,6400.0,0.0",
	"18.0,24.0,30.0,36.0,42.0,500.0,1000.0,1800.0,3200.0,0.0",

	"32.0,36.0,40.0,44.0,48.0,3200.0,6000.0,11200.0,21600.0,0.0",
	"6.0,7.0,8.0,9.0,10.0,2400.0,4500.0,8400.0,16200.0,0.0",
	"0.35,0.4,0.45,0.5,0.55,1600.0,3000.0,5600.0,10800.0,0.0",
	"45.0,50.0,55.0,60.0,65.0,800.0,1500.0,2800.0,5400.0,0.0",
	
	"55.0,60.0,65.0,70.0,75.0,7200.0,12800.0,24000.0,40000.0,0.0",
	"7.0,8.0,9.0,10.0,12.0,5400.0,9600.0,18000.0,30000.0,0.0",
	"0.4,0.44,0.48,0.52,0.56,3600.0,6400.0,12000.0,20000.0,0.0",
	"50.0,55.0,60.0,65.0,70.0,1800.0,3200.0,6000.0,10000.0,0.0",
	
	"52.0,56.0,60.0,64.0,70.0,7200.0,12800.0,24000.0,40000.0,0.0",
	"10.0,12.0,14.0,16.0,18.0,5400.0,9600.0,18000.0,30000.0,0.0",
	"0.54,0.6,0.66,0.72,0.78,3600.0,6400.0,12000.0,20000.0,0.0",
	"50.0,55.0,60.0,65.0,70.0,1800.0,3200.0,6000.0,10000.0,0.0",
	
	"72.0,84.0,96.0,108.0,120.0,10000.0,19200.0,33600.0,60000.0,0.0",
	"6.0,7.0,8.0,9.0,10.0,7500.0,14400.0,25200.0,45000.0,0.0",
	"0.2,0.25,0.3,0.35,0.4,5000.0,9600.0,16800.0,30000.0,0.0",
	"20.0,40.0,60.0,80.0,90.0,2500.0,4800.0,8400.0,15000.0,0.0",
	};
	
		/**
		 * Seven entries of six fields; the first field equals the array index (0 to 6) and the
		 * second is 0 throughout.
		 */
		public static String[] weaponGoodsData={"0,0,20,1000,1,0",
												  "1,0,20,8000,3,5",
												  "2,0,20,20000,5,15",
												  "3,0,20,45000,7,25",
												  "4,0,20,120000,9,35",
												  "5,0,21,360,9,40",
												  "6,0,23,0,1,0"};
		
		/**
		 * Six entries of eight fields; the first field equals the index and the second is 1
		 * throughout, where weaponGoodsData has 0.
		 */
		public static String[] armourGoodsData={
										  "0,1,20,1200,24,60,1,0",
										  "1,1,20,3000,32,100,4,5",
										  "2,1,20,8000,40,200,6,10",
										  "3,1,20,15000,48,250,8,15",
										  "4,1,20,22500,56,300,10,20",	
										  "5,1,20,40000,64,500,15,40"};
		
		/**
		 * Nine entries of seven fields in groups of three whose second field is 10, 12, then 11;
		 * the first field restarts at 0 in each group, so only the first two fields together pick
		 * a row, and index 3 holds first field 0.
		 */
		public static String[] propsGoodsData={
											  "0,10,20,200,0,20,1",	
											  "1,10,20,450,0,50,1",	
											  "2,10,20,750,0,100,1",
											  "0,12,20,1000,0,2,1",	
											  "1,12,20,5000,0,12,1",	
											  "2,12,20,10000,0,25,1",
											  "0,11,20,500,0,10,10",	
											  "1,11,20,1000,0,20,20",	
											  "2,11,20,5000,0,50,50"};	
		/**
		 * Six entries of five fields; the fifth field is always 300 times the fourth, for example
		 * 5 gives 1500 and 1000 gives 300000.
		 */
		public static String[] moneyGoodsData={
											  "0,20,21,5,1500",	
											  "1,20,21,20,6000",	
											  "2,20,21,50,15000",
											  "3,20,21,100,30000",	
											  "4,20,21,500,150000",	
											  "5,20,21,1000,300000"};
		/**
		 * Same five-field layout and 20,21 values as moneyGoodsData, but the fourth field has
		 * decimals such as 1.99, so it needs a float parse; Integer.parseInt would throw on it.
		 */
		public static String[] bullionGoodsData={
											  "0,20,21,1.99,50",	
											  "1,20,21,4.99,130",	
											  "2,20,21,9.99,300",
											  "3,20,21,19.99,650",	
											  "4,20,21,49.99,1700",	
											  "5,20,21,99.99,3500"};	
		/**
		 * Four numeric fields, then free text; the text holds no commas, so a comma split gives
		 * exactly five fields, and a comma added to the text would add a field.
		 */
		public static String[] gunPartData={
											  "6,5,0,5,Complete Mission 5",	
											  "6,5,1,5,Available in Lottery Drawing",	
											  "6,5,2,5,Completed 10 Achievements",
											  "6,5,3,5,Completed 30 Achievements",	
											  "6,5,4,5,Complete Mission 25"};	
		
		/**
		 * Twelve names, so valid indices are 0 to 11.
		 */
		public static String[] bossName={"Jimmy Mays","Louis Jean","Steven Taylor","Ricardo Torres","Nelson Williams",
			"Verato Assanti","Wilson Smith","Eric Larsson","Nick Quinn","Charles Chen","Marion Edwards","Luka Ponovic"};

		/**
		 * Sixteen rows of nine floats, grouped 4, 5 and 7 by blank lines; the last column is 0 in
		 * every row.
		 */
		public static float[][] baseDatas={
			{15,5,30,5,2.7f,0,0,40,0},
			{15,5,30,5,2.1f,0,10,50,0},
			{15,5,30,5,2.4f,8,0,50,0},
			{15,5,30,5,1.8f,8,10,60,0},
			
			{35,8,35,5,3,0,0,40,0},
			{35,8,35,5,3,0,0,45,0},
			{35,8,35,5,3,0,0,45,0},
			{35,8,35,5,3,0,0,45,0},
			{35,8,35,5,3,0,0,45,0},
			
			{35,8,35,5,3,0,0,45,0},
			{35,8,35,5,2.1f,8,10,60,0},
			{35,8,35,5,2.1f,8,10,60,0},
			{35,8,35,5,1.8f,8,10,70,0},
			{35,8,35,5,1.8f,12,15,70,0},
			{35,8,35,5,1.8f,12,15,70,0},
			{35,8,35,5,1.8f,12,15,70,0},
		};
		
		/**
		 * Seventy rows, indices 0 to 69, each with the eight columns the header labels. The first
		 * column never falls, climbing from 1.0 to 7.8, but others jump and drop back, for example
		 * the last column is 2.6 at row 4 and 1.3 at row 5.
		 */
		public static float[][] lvFactor={
				//per Lv up                                
				//         hp    gun   head  armour bullet bul/lv walk  sprint 
				{1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f},
			
				{1.0f,1.1f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f},
				
				{1.2f,1.3f,1.0f,1.2f,1.02f,1.2f,1.2f,1.2f},
				{1.4f,1.3f,1.0f,1.2f,1.02f,1.2f,1.2f,1.2f},
				
				{1.5f,1.5f,1.05f,1.3f,1.05f,1.3f,1.3f,2.6f},
				{1.5f,1.3f,1.05f,1.3f,1.05f,1.3f,1.3f,1.3f},
				{1.5f,1.3f,1.05f,1.3f,1.05f,1.3f,1.3f,1.3f},
				{1.6f,1.3f,1.05f,1.3f,1.05f,1.3f,1.3f,1.3f},
				{1.7f,1.3f,1.05f,1.3f,1.05f,1.3f,1.3f,1.3f},
				{1.8f,1.5f,1.05f,1.4f,1.05f,1.5f,1.5f,1.4f},
				{1.8f,1.6f,1.1f,1.5f,1.05f,1.6f,1.6f,1.5f},
				{1.9f,1.6f,1.1f,1.5f,1.05f,1.6f,1.6f,1.5f},
				{2.0f,1.6f,1.1f,1.5f,1.05f,1.6f,1.6f,1.5f},
				{2.2f,1.6f,1.1f,1.5f,1.05f,1.6f,1.6f,1.5f},
				
				{2.3f,1.7f,1.1f,1.6f,1.1f,1.7f,1.7f,3.2f},
				{2.4f,1.8f,1.1f,1.6f,1.1f,1.7f,1.7f,1.6f},
				{2.4f,1.8f,1.1f,1.6f,1.1f,1.7f,1.7f,1.6f},
				{2.5f,1.8f,1.1f,1.6f,1.1f,1.8f,1.8f,1.6f},
				{2.5f,1.9f,1.1f,1.6f,1.1f,1.9f,1.9f,1.6f},
				
				{2.6f,2.0f,1.1f,1.8f,1.1f,2.0f,2.0f,1.8f},
				{2.6f,2.1f,1.1f,1.8f,1.1f,2.0f,2.0f,1.8f},
				{2.7f,2.1f,1.1f,1.8f,1.1f,2.1f,2.1f,1.8f},
				{2.8f,2.2f,1.1f,1.9f,1.1f,2.2f,2.2f,1.9f},
				{2.8f,2.2f,1.1f,1.9f,1.1f,2.2f,2.2f,1.9f},
				
				{2.85f,2.3f,1.1f,2,1.1f,2.3f,2.3f,4.0f},
				{3.1f,2.3f,1.1f,2.1f,1.1f,2.4f,2.4f,2.1f},
				{3.1f,2.3f,1.1f,2.1f,1.1f,2.4f,2.4f,2.1f},
				{3.2f,2.4f,1.1f,2.2f,1.1f,2.4f,2.4f,2.2f},
				{3.3f,2.4f,1.1f,2.2f,1.1f,2.4f,2.4f,2.2f},
				
				{3.4f,2.5f,1.15f,2.2f,1.15f,2.5f,2.5f,2.2f},
				{3.6f,2.5f,1.2f,2.3f,1.0f,2.6f,2.6f,2.3f},
				{3.8f,2.5f,1.2f,2.3f,1.05f,2.7f,2.7f,2.3f},
				{4.0f,2.5f,1.2f,2.3f,1.1f,2.8f,2.8f,2.3f},
				{4.2f,2.5f,1.2f,2.3f,1.15f,2.9f,2.9f,2.3f},
				
				{4.2f,2.55f,1.25f,2.4f,1.2f,3.0f,3.0f,2.4f},
				{4.4f,2.55f,1.3f,2.5f,1.25f,3.1f,3.1f,2.5f},
				{4.6f,2.6f,1.3f,2.5f,1.0f,3.2f,3.2f,2.5f},
				{4.8f,2.6f,1.3f,2.5f,1.05f,3.3f,3.3f,2.5f},
				{5.0f,2.6f,1.3f,2.5f,1.1f,3.4f,3.4f,2.5f},
				
				{5.0f,2.65f,1.35f,2.6f,1.2f,3.5f,3.5f,5.2f},
				{5.2f,2.65f,1.4f,2.7f,1.2f,3.5f,3.5f,2.7f},
				{5.4f,2.7f,1.4f,2.7f,1.25f,3.6f,3.6f,2.7f},
				{5.6f,2.7f,1.4f,2.7f,1.0f,3.7f,3.7f,2.7f},
				{5.8f,2.7f,1.4f,2.7f,1.05f,3.8f,3.8f,2.7f},
				
				{6.0f,2.75f,1.45f,2.8f,1.1f,3.9f,3.9f,2.8f},
				{6.0f,2.75f,1.5f,2.9f,1.15f,3.9f,3.9f,2.9f},
				{6.2f,2.8f,1.5f,2.9f,1.20f,4.0f,4.0f,2.9f},
				{6.4f,2.8f,1.5f,2.9f,1.25f,4.1f,4.1f,2.9f},
				{6.6f,2.8f,1.5f,2.9f,1.0f,4.2f,4.2f,2.9f},
				
				{6.8f,2.9f,1.55f,3.0f,1.25f,4.3f,3.5f,3.0f},
				{6.85f,2.95f,1.6f,3.05f,1.25f,4.35f,3.55f,3.05f},
				{6.9f,3.0f,1.65f,3.1f,1.25f,4.4f,3.6f,3.1f},
				{6.95f,3.05f,1.70f,3.15f,1.25f,4.45f,3.65f,3.15f},
				{7.0f,6.0f,1.75f,3.2f,1.25f,4.5f,3.7f,3.2f},
				
				{7.05f,3.15f,1.8f,3.25f,1.25f,4.5f,3.75f,3.25f},
				{7.1f,3.2f,1.85f,3.3f,1.25f,4.5f,3.8f,3.3f},
				{7.15f,3.25f,1.9f,3.35f,1.25f,4.5f,3.85f,3.35f},
				{7.2f,3.3f,1.95f,3.4f,1.25f,4.5f,3.9f,3.4f},
				{7.25f,6.5f,2.0f,3.45f,1.25f,4.5f,3.95f,3.45f},
				
				{7.3f,3.4f,2.0f,3.5f,1.25f,4.5f,4.0f,3.5f},
				{7.35f,3.45f,2.0f,3.55f,1.25f,4.5f,4.0f,3.55f},
				{7.4f,3.5f,2.0f,3.6f,1.25f,4.5f,4.0f,3.6f},
				{7.45f,7.0f,2.0f,3.65f,1.25f,4.5f,4.0f,3.65f},
				{7.5f,3.6f,2.0f,3.7f,1.25f,4.5f,4.0f,3.7f},
				
				{7.55f,3.65f,2.0f,3.75f,1.25f,4.5f,4.0f,3.75f},
				{7.6f,3.7f,2.0f,3.8f,1.25f,4.5f,4.0f,3.8f},
				{7.65f,3.75f,2.0f,3.85f,1.25f,4.5f,4.0f,3.85f},
				{7.7f,3.8f,2.0f,3.9f,1.25f,4.5f,4.0f,3.9f},
				{7.75f,3.85f,2.0f,3.95f,1.25f,4.5f,4.0f,3.95f},
				{7.8f,8.0f,2.0f,4.0f,1.25f,4.5f,4.0f,4.0f},
		};
		/**
		 * Six pairs. The first column runs 500, 2000, 4500, 8000, 12500, with gaps growing by
		 * 1000, then 0 in the final row. The second column rises 0.6 per row from 2 to 4.4, then
		 * 5.
		 */
		public static float[][] breathHoldSkill={
				{500,2},
				{2000,2.6f},
				{4500,3.2f},
				{8000,3.8f},
				{12500,4.4f},
				{0,5},
		};
		/**
		 * Same first column as breathHoldSkill; the second column rises by 5 per row from 0 to 25.
		 */
		public static float[][] fillMagazineSkill={
				{500,0},
				{2000,5},
				{4500,10},
				{8000,15},
				{12500,20},
				{0,25},
		};
		/**
		 * Fifty rising values; the step shrinks by 0.2 from 1.8 (2 to 3.8) until it is 0.2 on
		 * reaching index 9 (value 11), then stays 0.2 up to 19 at index 49.
		 */
		public static float[] lv_defense={2,3.8f,5.4f,6.8f,8,
			9,9.8f,10.4f,10.8f,11,
			11.2f,11.4f,11.6f,11.8f,12,
			
			12.2f,12.4f,12.6f,12.8f,13,
			13.2f,13.4f,13.6f,13.8f,14,
			14.2f,14.4f,14.6f,14.8f,15,
			
			15.2f,15.4f,15.6f,15.8f,16,
			16.2f,16.4f,16.6f,16.8f,17,
			
			17.2f,17.4f,17.6f,17.8f,18, 
			18.2f,18.4f,18.6f,18.8f,19};
		/**
		 * Fifty values following 10 + 8 × index, for example index 5 gives 50 and index 49 gives
		 * 402; like lv_defense it has 20 fewer entries than lvFactor has rows.
		 */
		public static int []lv_exp={10,18,26,34,42,
			50,58,66,74,82,
			90,98,106,114,122,
			130,138,146,154,162,
			

			170,178,186,194,202,
			210,218,226,234,242,
			250,258,266,274,282,
			290,298,306,314,322,
			
			330,338,346,354,362,
			370,378,386,394,402};
		
}
